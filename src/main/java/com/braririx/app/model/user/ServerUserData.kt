/*
 * Reads server-side user data from two nested JSON objects and hands each one to its own parser.
 */
package com.braririx.app.model.user

import android.util.Log
import java.io.Serializable
import org.json.JSONObject

data class ServerUserData(
        val userAccessLevelProperties: UserAccessLevelProperties,
        val earningSpeed: EarningSpeed
) : Serializable {
    companion object {
        /**
         * A missing key or a failure in either nested parser is logged with the full JSON and
         * rethrown, so no partial object is ever returned.
         */
        fun ofJson(json: JSONObject): ServerUserData = try {
            ServerUserData(
                    UserAccessLevelProperties.of(json.getJSONObject("userAccessLevelProperties")),
                    EarningSpeed.ofJSON(json.getJSONObject("earningSpeed"))
            )
        } catch (e: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
            throw e
        }
    }
}
