/*
 * Holds one likes order parsed from a JSON object: its post link, display URL, progress counters
 * and completed and invalid flags. The companion's of reads every key with strict getters, so a
 * missing or mistyped field throws instead of falling back to a default.
 */
package com.braririx.app.model.orders

import android.util.Log
import com.braririx.app.model.user.posts.PostLink
import java.io.Serializable
import kotlin.jvm.JvmStatic
import org.json.JSONObject

data class LikesOrder(val id: Long,
                      val link: PostLink,
                      val completed: Boolean,
                      val displayURL: String,
                      val gotLikes: Int,
                      val needLikes: Int,
                      val invalid: Boolean): Serializable {

    companion object {
        /**
         * Exposes of as a static method, so Java callers can write LikesOrder.of(json).
         */
        @JvmStatic
        fun of(json: JSONObject): LikesOrder {
            try {
                val id = json.getLong("id")
                val targetURL = json.getString("targetURL")
                val code = json.getString("code")
                // The "targetURL" value is stored as the link's userName and paired with "code".
                val link = PostLink(userName = targetURL, code = code)
                val completed = json.getBoolean("completed")
                val displayURL = json.getString("displayURL")
                // The JSON keys "got" and "need" become gotLikes and needLikes.
                val gotLikes = json.getInt("got")
                val needLikes = json.getInt("need")
                val invalid = json.getBoolean("invalid")
                return LikesOrder(id = id,
                        link = link,
                        completed = completed,
                        displayURL = displayURL,
                        gotLikes = gotLikes,
                        needLikes = needLikes,
                        invalid = invalid)
            } catch (e: Throwable) {
                // Logs the failing JSON text, then rethrows the original exception.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
