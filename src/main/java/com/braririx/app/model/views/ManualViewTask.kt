/*
 * Builds a manual view task from a server JSON object and keeps the raw JSON text alongside the
 * parsed fields. The companion factory reads the reward and hash from the first entry of "tasks"
 * and parses the post and owner with Post.of and PostOwner.of. It also maps the proof type string
 * in "properties" to the enum. Any parsing failure is logged with the whole JSON and then rethrown
 * to the caller.
 */
package com.braririx.app.model.views

import android.util.Log
import com.braririx.app.model.user.PostOwner
import com.braririx.app.model.user.posts.Post
import org.json.JSONObject

data class ManualViewTask(val hash: String,
                          val karmaReward: Int,
                          val post: Post,
                          val owner: PostOwner,
                          val rawJson: String,
                          val thresholdSeconds: Int,
                          val proofType: ProofType) {

    enum class ProofType {
        LIKE,
        BOOKMARK
    }

    companion object {
        fun of(rawJson: String, json: JSONObject): ManualViewTask {
            return try {
                // Only index 0 is read, so extra tasks are ignored and an empty array throws a
                // JSONException.
                val task = json.getJSONArray("tasks").getJSONObject(0)
                val karmaReward = task.getInt("karmaReward")
                val hash = task.getString("hash")
                val loadedPostJson =  json.getJSONObject("loadedPost")
                val post = Post.of(loadedPostJson)
                val ownerJson = json.getJSONObject("owner")
                val owner = PostOwner.of(ownerJson)
                val thresholdSeconds = json.getJSONObject("properties").getInt("thresholdSeconds")
                // Matching is case-sensitive, so a value such as "Like" maps to null and ends in
                // the exception below.
                val proofType = json.getJSONObject("properties").getString("proofType")
                        .let {
                            when(it) {
                                "like" -> ProofType.LIKE
                                "bookmark" -> ProofType.BOOKMARK
                                else -> null
                            }
                        }
                if (proofType != null) {
                    ManualViewTask(
                            hash,
                            karmaReward,
                            post,
                            owner,
                            rawJson,
                            thresholdSeconds,
                            proofType
                    )
                } else {
                    // The message carries the whole properties object, so the log shows the
                    // unrecognised proof type.
                    throw IllegalArgumentException(json.getJSONObject("properties").toString())
                }
            } catch (thr: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", thr)
                // The same throwable is rethrown, so callers still see its original type after it
                // is logged.
                throw thr
            }
        }
    }
}
