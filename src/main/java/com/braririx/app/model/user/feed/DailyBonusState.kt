/*
 * Builds a serializable daily-bonus status from a JSON object with a boolean "canGet" and a long
 * "secondsToNext"; if either key is missing or has the wrong type, the error is logged and thrown
 * again.
 */
package com.braririx.app.model.user.feed

import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class DailyBonusState(
        val canGet: Boolean,
        val secondsToNext: Long
) : Serializable {
    companion object {
        @Throws(JSONException::class)
        fun of(json: JSONObject): DailyBonusState {
            try {
                return DailyBonusState(
                        json.getBoolean("canGet"),
                        json.getLong("secondsToNext")
                )
            } catch (error: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", error)
                // The error is thrown again after logging, so a caller such as Feed.of fails as
                // well.
                throw error
            }
        }
    }
}
