/*
 * Builds a user record from one JSON object by parsing the core profile fields and the nested
 * "firstPostsPack" object. Any failure is logged with the whole JSON and rethrown to the caller.
 */
package com.braririx.app.model.user

import android.util.Log
import com.braririx.app.model.user.posts.PostsPack
import java.io.Serializable
import org.json.JSONObject

data class InstagramUserData(
    val core: InstagramUserDataCore,
    val postsPack: PostsPack
) : Serializable {
    companion object {
        @JvmStatic fun of(json: JSONObject) = try {
            InstagramUserData(
                InstagramUserDataCore.of(json),
                PostsPack.of(json.getJSONObject("firstPostsPack"))
            )
        } catch (e: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
            throw e
        }
    }
}
