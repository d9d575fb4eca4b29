/*
 * Builds an immutable Serializable session value from one JSON object.
 */
package com.braririx.app.model.user

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class SessionData(
        val serverId: Long,
        val siteId: String,
        val userURL: String): Serializable {

    companion object {
        /**
         * Both ids come from the same "id" key, read once as a Long and once as its string form.
         */
        fun ofJson(json: JSONObject): SessionData {
            try {
                return SessionData(
                        serverId = json.getLong("id"),
                        siteId = json.getString("id"),
                        userURL = json.getString("userURL"))
            } catch (throwable: Throwable) {
                // Logs the JSON that failed to parse, then rethrows so callers still see the
                // failure.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", throwable)
                throw throwable
            }
        }
    }
}
