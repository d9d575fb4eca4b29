/*
 * Maps one day's JSON report into a serializable InviterDayReport; a missing or mistyped key is
 * logged and rethrown.
 */
package com.braririx.app.model

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class InviterDayReport(
        val id: Long,
        val aliveReferralsPercent: Int,
        val date: Long,
        val totalCrystals: Int,
        val totalNewReferrals: Int,
        val totalReferralsByDate: Int
) : Serializable {

    companion object {

        fun of(json: JSONObject): InviterDayReport {
            @Suppress("MoveVariableDeclarationIntoWhen")
            try {
                // Both id and date read the same forDate value, so forDate 1700 yields id 1700 and
                // date 1700, and two reports for one date share an id.
                return InviterDayReport(
                        id = json.getLong("forDate"),
                        aliveReferralsPercent = json.getInt("aliveReferralsPercent"),
                        date = json.getLong("forDate"),
                        totalCrystals = json.getInt("totalCrystals"),
                        totalNewReferrals = json.getInt("totalNewReferrals"),
                        totalReferralsByDate = json.getInt("totalReferralsByDate")
                )
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }

    }

}
