/*
 * Wraps an optional LocalizedStrings read from a response's localizedStrings field.
 */
package com.braririx.app.model

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class LocalizedStringsResult(val strings: LocalizedStrings?) : Serializable {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun ofJson(json: JSONObject): LocalizedStringsResult {
            return LocalizedStringsResult(
                if (json.has("localizedStrings") && !json.isNull("localizedStrings")) {
                    LocalizedStrings.of(json.getJSONObject("localizedStrings"))
                } else null
            )
        }
    }
}
