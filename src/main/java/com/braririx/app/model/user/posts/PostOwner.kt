/*
 * Describes who published a post, from a JSON object in which all four string keys are required.
 * Any missing key is logged together with the JSON and then rethrown.
 */
package com.braririx.app.model.user.posts

import android.util.Log
import java.io.Serializable
import org.json.JSONObject

data class PostOwner(
    val shortLink: String,  // ссылка на айди пользователя в аккаунте (ссылка с '@')
    val avatarURL: String,
    val instagramName: String,
    val instagramID: String
) : Serializable {
    companion object {
        fun of(json: JSONObject): PostOwner {
            return try {
                PostOwner(
                    shortLink = json.getString("userURL"),
                    avatarURL = json.getString("avatarURL"),
                    instagramName = json.getString("name"),
                    instagramID = json.getString("id")
                )
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
