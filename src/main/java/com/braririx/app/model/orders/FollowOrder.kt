/*
 * Holds one follow order and builds it from a JSON object; a parsing failure is logged and then
 * rethrown.
 */
package com.braririx.app.model.orders

import android.util.Log
import java.io.Serializable
import org.json.JSONObject

data class FollowOrder(
        val id: Long,
        val avatarURL: String,
        val completed: Boolean,
        val got: Int,
        val invalid: Boolean,
        val need: Int,
        val targetId: Int,
        val targetURL: String,
        val targetSiteId: String
) : Serializable {
    companion object {
        /**
         * Reads every field with the strict JSONObject getters, so a missing key or a value that
         * cannot be coerced to the asked type throws JSONException instead of giving a default.
         */
        fun of(json: JSONObject): FollowOrder {
            try {
                return FollowOrder(
                        id = json.getLong("id"),
                        avatarURL = json.getString("avatarURL"),
                        completed = json.getBoolean("completed"),
                        got = json.getInt("got"),
                        invalid = json.getBoolean("invalid"),
                        need = json.getInt("need"),
                        targetId = json.getInt("targetId"),
                        targetURL = json.getString("targetURL"),
                        targetSiteId = json.getString("targetSiteId")
                )
            }
            catch (e: Throwable) {
                // Logs the whole JSON text with the error before rethrowing, so the caller still
                // gets the original exception.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)

                throw e
            }
        }
    }
}
