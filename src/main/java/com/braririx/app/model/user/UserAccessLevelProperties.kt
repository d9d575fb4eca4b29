/*
 * Pairs access-level properties with their state and converts the pair to and from JSON. toJson
 * nests each part's own JSON object. The parser reads each part back as text and hands it to that
 * part's own parser. ofEntity first descends through "entities" and then JSON_KEY.
 */
package com.braririx.app.model.user

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class UserAccessLevelProperties(
        val accessLevelProperties: AccessLevelProperties,
        val accessLevelState: AccessLevelState) : Serializable {

    fun toJson() = JSONObject().apply {
        put("accessLevelProperties", accessLevelProperties.toJson())
        put("accessLevelState", accessLevelState.toJson())
    }!!

    companion object {

        const val JSON_KEY = "userAccessLevelProperties"

        /**
         * Throws if either "entities" or the JSON_KEY object is absent.
         */
        @JvmStatic
        fun ofEntity(json: JSONObject) = of(json.getJSONObject("entities").getJSONObject(JSON_KEY))

        @JvmStatic
        fun of(json: JSONObject): UserAccessLevelProperties {
            try {
                // getString on a nested object returns its JSON text, which is the form both part
                // parsers receive here.
                return UserAccessLevelProperties(
                        accessLevelProperties = AccessLevelProperties.ofJSON(json.getString("accessLevelProperties")),
                        accessLevelState = AccessLevelState.fromJson(json = json.getString("accessLevelState")))
            } catch (throwable: Throwable) {
                // Logs the JSON that failed to parse, then rethrows the same throwable.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", throwable)
                throw throwable
            }
        }
    }

}
