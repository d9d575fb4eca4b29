/*
 * Holds a user's balances and flags and converts them to and from JSON. The JSON keys differ from
 * the field names: crystals maps to "points" and karma maps to "energy". ofRaw unwraps the object
 * under JSON_KEY before of parses it.
 */
package com.braririx.app.model.user

import android.util.Log

import com.braririx.app.utils.getBooleanOrNull

import java.io.Serializable

import org.json.JSONObject

data class UserPoints(
        val crystals: Int,
        val karma: Int,
        val converted: Boolean,
        val frozen: Boolean): Serializable {

    fun toJson() = JSONObject().apply {
        put("points", crystals)
        put("energy", karma)
        put("converted", converted)
        put("frozen", frozen)
    }!!

    companion object {
        const val JSON_KEY = "userPoints"

        @JvmStatic
        fun ofRaw(json: JSONObject) = of(json.getJSONObject(JSON_KEY))

        @JvmStatic
        fun of(json: JSONObject): UserPoints {
            try {
                // frozen becomes false whenever getBooleanOrNull yields null, while the other
                // three keys use throwing getters.
                return UserPoints(
                        crystals = json.getInt("points"),
                        karma = json.getInt("energy"),
                        converted = json.getBoolean("converted"),
                        frozen = json.getBooleanOrNull("frozen") ?: false)
            } catch (throwable: Throwable) {
                // Logs the JSON that failed to parse, then rethrows.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", throwable)
                throw throwable
            }
        }
    }
}
