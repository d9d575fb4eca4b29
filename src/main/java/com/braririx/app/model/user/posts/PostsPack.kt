/*
 * Parses one page of a post feed. Each entry of the "posts" array is unwrapped to its inner "post"
 * object. The "page" object says whether more pages exist and gives the cursor for the next
 * request.
 */
package com.braririx.app.model.user.posts

import android.util.Log
import java.io.Serializable
import org.json.JSONObject

data class PostsPack(
    @JvmField val posts: List<Post>,
    @JvmField val hasNextPage: Boolean,
    @JvmField val nextCursor: String
) : Serializable {
    companion object {
        private const val TAG = "PostsPack"

        fun of(json: JSONObject): PostsPack {
            return try {
                val page = json.getJSONObject("page")
                val postsJSONArray = json.getJSONArray("posts")
                val length = postsJSONArray.length()
                val parsedPosts: MutableList<Post> = mutableListOf()
                // An empty array leaves posts as an empty list, but both paging fields are still
                // read.
                if (postsJSONArray != null && length != 0) {
                    for (i in 0 until length) {
                        // Only the nested "post" of each entry is kept, and one malformed entry
                        // fails the whole pack.
                        parsedPosts += Post.of(postsJSONArray.getJSONObject(i).getJSONObject("post"))
                    }
                }

                PostsPack(
                    posts = parsedPosts,
                    hasNextPage = page.getBoolean("hasNextPage"),
                    nextCursor  = page.getString("endCursor")
                )
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
