/*
 * Builds a serializable news item from a JSON object. The factory first tries to read a rich-text
 * body from "bodyRichText". If any step of that attempt throws, it rebuilds the whole item from a
 * plain "body" string instead. All other fields are read the same way in both attempts, so a
 * missing or mistyped field other than the body fails both times. The second failure is logged and
 * rethrown to the caller.
 */
package com.braririx.app.model.user.feed

import android.util.Log
import com.braririx.app.model.core.RichText
import java.io.Serializable
import org.json.JSONObject

/**
 * Java serialization of this class also needs RichText and the picture list to be serializable at
 * runtime.
 */
data class News(
    val id: Long,
    val addedTime: Long,
    val title: String,
    val body: RichText,
    val expirationTime: Long,
    val reviews: Int,
    val type: Int,
    val facebook: Boolean,
    val telegram: Boolean,
    val twitter: Boolean,
    val tumblr: Boolean,
    val vk: Boolean,
    val playMarket: Boolean,
    val link: String,
    val pictureURLs: List<String>
) : Serializable {

    companion object {
        private const val TAG = "News"

        /**
         * Lets Java callers write News.of(json) rather than going through the Companion instance.
         */
        @JvmStatic
        fun of(json: JSONObject): News {
            return try {
                News(
                    id = json.getLong("id"),
                    addedTime = json.getLong("addedTime"),
                    expirationTime = json.getLong("expirationTime"),
                    title = json.getString("title"),
                    body = RichText.of(json.getJSONObject("bodyRichText")),
                    reviews = json.getInt("reviews"),
                    type = json.getInt("type"),
                    link = json.getString("link"),
                    playMarket = json.getBoolean("playMarket"),
                    facebook = json.getBoolean("facebook"),
                    telegram = json.getBoolean("telegram"),
                    twitter = json.getBoolean("twitter"),
                    vk = json.getBoolean("vk"),
                    tumblr = json.getBoolean("tumblr"),
                    pictureURLs = when {
                        // The picture list is optional, and an absent key gives an empty list.
                        // Every double-quote character is stripped from each entry, so the JSON
                        // string "\"a.jpg\"" becomes a.jpg. A value that is not an array makes
                        // getJSONArray throw, which sends parsing to the fallback.
                        json.has("pictureURLs") -> {
                            json.getJSONArray("pictureURLs")?.run {
                                (0 until length()).map { getString(it).replace("\"", "") }
                            } ?: emptyList()
                        }
                        else -> emptyList()
                    }
                )
            } catch (t: Throwable) {
                // Fall back to the plain-text "body" field
                try {
                    // This attempt repeats every field read, with only the body source changed.
                    News(
                        id = json.getLong("id"),
                        addedTime = json.getLong("addedTime"),
                        expirationTime = json.getLong("expirationTime"),
                        title = json.getString("title"),
                        body = json.getString("body").run { RichText.ofText(this) },
                        reviews = json.getInt("reviews"),
                        type = json.getInt("type"),
                        link = json.getString("link"),
                        playMarket = json.getBoolean("playMarket"),
                        facebook = json.getBoolean("facebook"),
                        telegram = json.getBoolean("telegram"),
                        twitter = json.getBoolean("twitter"),
                        vk = json.getBoolean("vk"),
                        tumblr = json.getBoolean("tumblr"),
                        pictureURLs = when {
                            json.has("pictureURLs") -> {
                                json.getJSONArray("pictureURLs")?.run {
                                    (0 until length()).map { getString(it).replace("\"", "") }
                                } ?: emptyList()
                            }
                            else -> emptyList()
                        }
                    )
                } catch (t: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                    // Only this second exception reaches the caller; the one from the rich-text
                    // attempt is dropped.
                    throw t
                }
            }
        }
    }
}
