/*
 * Turns one server JSON item into an immutable story-order row tagged with the caller's namespace.
 * The factory reads rank from the outer object and every other field from its nested "storyOrder"
 * object, so both levels must be present. A missing or mistyped field inside the try is logged
 * together with the full outer JSON and then rethrown, so the caller still sees the failure.
 */
package com.braririx.app.storages.orders

import com.braririx.AppLogs
import org.json.JSONObject

data class StoriesOrderEntity(
    val id: Long,
    val rank: Int,
    val ownerNamespace: String,
    val gotViews: Int,
    val needViews: Int,
    val targetAvatarURL: String,
    val targetURL: String,
    val stories: Int,
    val invalid: Boolean
) {
    companion object {
        const val TAG = "StoriesOrderEntity"

        fun of(namespace: String, json: JSONObject): StoriesOrderEntity {
            // A missing "storyOrder" object is thrown without being logged
            val orderJson = json.getJSONObject("storyOrder")
            return try {
                val id = orderJson.getLong("id")
                // Rank comes from the outer item, not from storyOrder; for example
                // {"rank":3,"storyOrder":{...}} gives rank 3.
                val rank = json.getInt("rank")
                val got = orderJson.getInt("got")
                val need = orderJson.getInt("need")
                val stories = orderJson.getInt("stories")
                val targetAvatarURL = orderJson.getString("targetAvatarURL")
                val targetURL = orderJson.getString("targetURL")
                val invalid = orderJson.getBoolean("invalid")
                StoriesOrderEntity(
                    id,
                    rank,
                    namespace,
                    got,
                    need,
                    targetAvatarURL,
                    targetURL,
                    stories,
                    invalid
                )
            } catch (t: Throwable) {
                AppLogs.e(TAG, "Parse json: $json error!", t)
                throw t
            }
        }
    }
}
