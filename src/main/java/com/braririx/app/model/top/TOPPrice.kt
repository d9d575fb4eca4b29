/*
 * Describes one priced TOP placement option parsed from JSON. Its duration is kept both as raw
 * milliseconds and as a DurationType in the largest whole unit. The companion parser turns
 * secondsInTop into milliseconds and passes that same value to DurationType.of, so parsed prices
 * carry matching values in both fields.
 */
package com.braririx.app.model.top

import android.util.Log
import com.braririx.app.model.JsonParser
import java.io.Serializable
import java.util.concurrent.TimeUnit
import org.json.JSONObject

data class TOPPrice(val id: Long,
                    val crystalsPrice: Int,
                    val crystalsPriceForOther: Int,
                    val discount: Int,
                    val hot: Boolean,
                    val rank: Int,
                    val millisInTop: Long,
                    val durationType: DurationType
): Serializable {

    sealed class DurationType: Serializable {

        abstract val amount: Long

        data class DAYS(override val amount: Long): DurationType(), Serializable
        data class HOURS(override val amount: Long): DurationType(), Serializable
        data class MINUTES(override val amount: Long): DurationType(), Serializable
        data class SECONDS(override val amount: Long): DurationType(), Serializable

        companion object {
            /**
             * Each unit is taken from what remains after the larger units are removed, and the
             * first nonzero of days, hours and minutes wins. For example, 90061000 ms is 1 day
             * plus 3661000 ms (1 hour, 1 minute, 1 second), so the result is DAYS(1) and the rest
             * is dropped.
             */
            fun of(millisInTop: Long): DurationType {
                val daysInTop = TimeUnit.MILLISECONDS.toDays(millisInTop)
                val hoursInTop = TimeUnit.MILLISECONDS.toHours(millisInTop - TimeUnit.DAYS.toMillis(daysInTop))
                val minutesInTop = TimeUnit.MILLISECONDS.toMinutes(millisInTop -
                        TimeUnit.DAYS.toMillis(daysInTop) -
                        TimeUnit.HOURS.toMillis(hoursInTop)
                )
                val secondsInTop = TimeUnit.MILLISECONDS.toSeconds(millisInTop -
                        TimeUnit.DAYS.toMillis(daysInTop) -
                        TimeUnit.HOURS.toMillis(hoursInTop) -
                        TimeUnit.MINUTES.toMillis(minutesInTop)
                )
                // This is reached only when the total is under a minute, so it equals the whole
                // duration in seconds: 45000 ms gives SECONDS(45), and 500 ms or 0 ms gives
                // SECONDS(0).
                val secondsInTopDirectly = TimeUnit.MILLISECONDS.toSeconds(millisInTop)
                return when {
                    daysInTop > 0 -> DAYS(daysInTop)
                    hoursInTop > 0 -> HOURS(hoursInTop)
                    minutesInTop > 0 -> MINUTES(minutesInTop)
                    else -> SECONDS(secondsInTopDirectly)
                }
            }
        }
    }

    companion object: JsonParser<TOPPrice> {
        /**
         * A missing or mistyped key makes the JSON getters throw; the error is logged with the
         * payload and then rethrown to the caller.
         */
        override fun of(json: JSONObject): TOPPrice = try {
            TOPPrice(
                    json.getLong("id"),
                    json.getInt("crystalsPrice"),
                    json.getInt("crystalsPriceForOther"),
                    json.getInt("discount"),
                    json.getBoolean("hot"),
                    json.getInt("rank"),
                    json.getLong("secondsInTop") * 1000,
                    DurationType.of(json.getLong("secondsInTop") * 1000)
            )
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            throw t
        }
    }

}
