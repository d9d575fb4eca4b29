/*
 * Maps a post author's JSON into a PostOwner. siteId is read from "id" and shortLink from the
 * "userURL" key. Any missing key is logged with the input and rethrown.
 */
package com.braririx.app.model.user

import android.util.Log
import org.json.JSONObject

data class PostOwner(
    val siteId: String,
    val name: String,
    val shortLink: String,
    val avatarURL: String
) {
    companion object {
        fun of(json: JSONObject) = try {
            PostOwner(
                siteId = json.getString("id"),
                name = json.getString("name"),
                shortLink = json.getString("userURL"),
                avatarURL = json.getString("avatarURL")
            )
        } catch (e: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
            throw e
        }
    }
}
