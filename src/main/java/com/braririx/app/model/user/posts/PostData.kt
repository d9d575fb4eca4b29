/*
 * Pairs a post with its owner, parsed from the "owner" and "post" sub-objects. The companion
 * itself implements JsonParser, so it can be passed wherever such a parser is expected.
 */
package com.braririx.app.model.user.posts

import android.util.Log
import com.braririx.app.model.JsonParser
import org.json.JSONObject

data class PostData(
    val owner: PostOwner,
    val post: Post
) {
    companion object : JsonParser<PostData> {
        /**
         * Exposes that same companion parser as a static field for Java callers.
         */
        @JvmField val PARSER: JsonParser<PostData> = this

        override fun of(json: JSONObject): PostData {
            return try {
                PostData(
                    owner = PostOwner.of(json.getJSONObject("owner")),
                    post = Post.of(json.getJSONObject("post"))
                )
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
