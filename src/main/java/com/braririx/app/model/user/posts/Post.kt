/*
 * Builds a Serializable post record from a JSON object, with PostLink.of parsing the nested
 * "postLink". Missing counts fall back to zero and videoURL may be null, while every other field
 * must be present or parsing throws.
 */
package com.braririx.app.model.user.posts

import android.util.Log
import com.braririx.data.dao.getNullableInt
import com.braririx.data.dao.getNullableString
import java.io.Serializable
import org.json.JSONObject

data class Post(
    val id: String,
    val likesCount: Int,
    val viewsCount: Int,
    val commentsCount: Int,
    val displayURL: String,  // фотография
    val isVideo: Boolean,
    val date: Long,
    val link: PostLink,
    val videoURL: String?,   // ссылка на видео
    val externalPostURL: String
) : Serializable {
    companion object {
        fun of(json: JSONObject): Post {
            return try {
                Post(
                    id = json.getString("id"),
                    likesCount = json.getNullableInt("likes") ?: 0,
                    viewsCount = json.getNullableInt("views") ?: 0,
                    commentsCount = json.getNullableInt("comments") ?: 0,
                    isVideo = json.getBoolean("isVideo"),
                    displayURL = json.getString("displayURL"),
                    date = json.getLong("date"),
                    link = PostLink.of(json.getJSONObject("postLink")),
                    videoURL = json.getNullableString("videoURL"),
                    externalPostURL = json.getString("externalPostURL")
                )
            } catch (t: Throwable) {
                // Logs the whole JSON and rethrows the same throwable, so callers such as
                // PostsPack.of still see the failure.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
