/*
 * Parses a reward JSON object into a serializable InviterReward with crystal count, involved
 * active referrals, two flags and seconds left to consume, logging and rethrowing failures.
 */
package com.braririx.app.model

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class InviterReward(
        val activeReferralsInvolved: Int,
        val canConsumeNow: Boolean,
        val crystals: Int,
        val mayBeIncreased: Boolean,
        val remainsSecondsToConsume: Long
) : Serializable {

    companion object {

        /**
         * getBoolean also accepts "true" or "false" strings, and getLong reads the remaining
         * seconds as a 64-bit count; any missing key throws JSONException.
         */
        @Throws(JSONException::class)
        fun of(json: JSONObject): InviterReward {
            @Suppress("MoveVariableDeclarationIntoWhen")
            try {
                return InviterReward(
                        activeReferralsInvolved = json.getInt("activeReferralsInvolved"),
                        canConsumeNow = json.getBoolean("canConsumeNow"),
                        crystals = json.getInt("crystals"),
                        mayBeIncreased = json.getBoolean("mayBeIncreased"),
                        remainsSecondsToConsume = json.getLong("remainsSecondsToConsume")
                )
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }

    }

}
