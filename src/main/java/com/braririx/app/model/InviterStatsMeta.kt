/*
 * Reads the meta block of inviter statistics, a server time as a long and two day periods as ints,
 * logging the payload and rethrowing if any key is missing or cannot be converted.
 */
package com.braririx.app.model

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class InviterStatsMeta(
        val currentServerTime: Long,
        val statisticsDaysPeriod: Int,
        val activeReferralDaysPeriod: Int
) : Serializable {
    companion object {
        @Throws(JSONException::class)
        fun of(json: JSONObject): InviterStatsMeta {
            try {
                return InviterStatsMeta(
                        currentServerTime = json.getLong("currentServerTime"),
                        statisticsDaysPeriod = json.getInt("statisticsDaysPeriod"),
                        activeReferralDaysPeriod = json.getInt("activeReferralDaysPeriod")
                )
            } catch (throwable: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", throwable)
                throw throwable
            }
        }
    }
}
