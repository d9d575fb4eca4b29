/*
 * Holds the user name and short code that identify a post, and derives its public page address
 * from the code.
 */
package com.braririx.app.model.user.posts

import android.util.Log
import java.io.Serializable
import org.json.JSONObject

data class PostLink(
    val userName: String,
    val code: String
) : Serializable {
    /**
     * Computed on each access with no backing field, so it is left out of equals and
     * serialization. A code "abc" gives an address ending in "/p/abc".
     */
    val externalURL: String
        get() = "https://www.instagram.com/p/$code"

    companion object {
        fun of(json: JSONObject): PostLink {
            return try {
                PostLink(
                    userName = json.getString("userName"),
                    code = json.getString("code")
                )
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
