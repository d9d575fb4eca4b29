/*
 * Turns the inviter statistics JSON into one serializable value. The factory reads the
 * dailyReports array through getList, mapping each element with InviterDayReport.of, and hands the
 * meta, reward and aggregation objects to their own of factories. Any error is logged with the
 * whole payload and rethrown unchanged.
 */
package com.braririx.app.model

import android.util.Log
import java.io.Serializable
import org.json.JSONObject
import utils.json.getList

data class InviterStats(
        val dailyReports: List<InviterDayReport>,
        val meta: InviterStatsMeta,
        val reward: InviterReward,
        val aggregation: InviterDailyReportsAggregation,
        val hasReferrals: Boolean
) : Serializable {
    companion object {
        fun of(json: JSONObject): InviterStats {
            try {
                // The aggregation property is read from the dailyReportsAggregation key, so
                // renaming the property does not change the JSON it expects.
                return InviterStats(
                        dailyReports = json.getList("dailyReports", InviterDayReport.Companion::of),
                        meta = InviterStatsMeta.of(json.getJSONObject("meta")),
                        reward = InviterReward.of(json.getJSONObject("reward")),
                        aggregation = InviterDailyReportsAggregation.of(json.getJSONObject("dailyReportsAggregation")),
                        hasReferrals = json.getBoolean("hasReferrals")
                )
            } catch (throwable: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", throwable)
                throw throwable
            }
        }
    }
}
