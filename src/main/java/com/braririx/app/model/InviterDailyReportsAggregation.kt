/*
 * Builds a serializable summary of inviter totals (crystals, new and available referrals,
 * alive-referral percent) from one JSON object, logging and rethrowing any parse failure.
 */
package com.braririx.app.model

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class InviterDailyReportsAggregation(
        val totalCrystals: Int,
        val totalNewReferrals: Int,
        val totalAvailableReferrals: Int,
        val aliveReferralsPercent: Int
) : Serializable {

    companion object {

        /**
         * All four keys are required: getInt throws JSONException when a key is missing or its
         * value cannot be coerced to an int.
         */
        @Throws(JSONException::class)
        fun of(json: JSONObject): InviterDailyReportsAggregation {
            @Suppress("MoveVariableDeclarationIntoWhen")
            try {
                return InviterDailyReportsAggregation(
                        totalCrystals = json.getInt("totalCrystals"),
                        totalNewReferrals = json.getInt("totalNewReferrals"),
                        totalAvailableReferrals = json.getInt("totalAvailableReferrals"),
                        aliveReferralsPercent = json.getInt("aliveReferralsPercent")
                )
            } catch (t: Throwable) {
                // The whole JSON is logged, then the same throwable is rethrown, so the caller
                // still handles the failure.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }

    }

}
