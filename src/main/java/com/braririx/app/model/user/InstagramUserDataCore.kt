/*
 * Parses a user's core profile from either a JSONObject or a raw JSON string, including nested
 * counters and profile state. Both overloads fall back to the short link as the display name when
 * the name is unusable.
 */
package com.braririx.app.model.user

import android.util.Log
import java.io.Serializable
import org.json.JSONObject

data class InstagramUserDataCore(
    val id: String,
    val name: String,
    val avatarURL: String,
    val shortLink: String,
    val countersData: InstagramCountersData,
    val profileState: InstagramProfileState
) : Serializable {
    companion object {
        @JvmStatic fun of(json: JSONObject) = try {
            var name = json.getString("name")
            // getString turns a JSON null into the text "null", so that text is treated like an
            // empty or whitespace-only name. For example, a name of "  " is replaced by the
            // "shortLink" value.
            if (name == "null" || name.isEmpty() || name.isBlank()) {
                name = json.getString("shortLink")
            }

            InstagramUserDataCore(
                id = json.getString("id"),
                name = name,
                avatarURL = json.getString("avatarURL"),
                shortLink = json.getString("shortLink"),
                countersData = InstagramCountersData.ofJson(json.getJSONObject("countersData")),
                profileState = InstagramProfileState.ofJson(json.getJSONObject("profileState"))
            )
        } catch (e: Throwable) {
            // The error is logged with the full input and rethrown, so the caller still receives
            // the original exception.
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
            throw e
        }

        /**
         * Applies the same name fallback as the JSONObject overload. Unlike that overload, invalid
         * JSON or a missing key throws here without being logged.
         */
        @JvmStatic
        fun of(json: String) = JSONObject(json).let {
            var name = it.getString("name")
            if (name == "null") name = it.getString("shortLink")
            else if (name.isEmpty() || name.isBlank()) name = it.getString("shortLink")

            InstagramUserDataCore(
                id = it.getString("id"),
                name = name,
                avatarURL = it.getString("avatarURL"),
                shortLink = it.getString("shortLink"),
                countersData = it.getJSONObject("countersData").let { countersData ->
                    InstagramCountersData.ofJson(countersData)},
                profileState = it.getJSONObject("profileState").let { profileState ->
                    InstagramProfileState.ofJson(profileState)}
            )
        }
    }
}
