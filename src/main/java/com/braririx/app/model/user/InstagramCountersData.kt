package com.braririx.app.model.user

import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * Обёртка для информации о количестве постов
 * пользователя, а также о количестве его подписчиков
 * и подписок.
 * Содержит в себе данные о:
 * @param posts  количестве постов пользователя,
 * @param following  количестве подписок пользователя,
 * @param followers  количестве его подписчиков.
 */
data class InstagramCountersData(
    val followers: Int,
    val following: Int,
    val posts: Int
) : Serializable {

    companion object {
        @Throws(JSONException::class)
        fun ofJson(json: JSONObject): InstagramCountersData {
            return try {
                // getInt also accepts numeric strings and truncates fractions, so "12" gives 12
                // and 12.7 gives 12.
                val posts = json.getInt("posts")
                val followed = json.getInt("followers")
                val followee = json.getInt("following")
                // The constructor order is followers, following, posts, which differs from the
                // read order above. The arguments are positional, so this sequence must be kept.
                InstagramCountersData(followed, followee, posts)
            } catch (exception: Throwable) {
                Log.e(
                    "mapJson():",
                    "Не удалось спарсить JSON: ${json}",
                    exception
                )
                throw exception
            }
        }
    }
}
