/*
 * Immutable record of one ranked user's profile links, timing, reward counters and relationship
 * flags, made Serializable so whole instances can be passed where Java serialization is needed.
 */
package com.braririx.app.model.top

import java.io.Serializable

data class TOPUser(
        val userName: String,
        val shortLink: String,
        val avatarURL: String,
        val languageKey: String,
        val hash: String,
        val instagramID: String,
        val instagramURL: String,
        val millisRemains: Long,
        val gotFollowers: Int,
        val crystalsReward: Int,
        val rank: Long,
        val friend: Boolean,
        val fromMyRegion: Boolean
):Serializable {

    /**
     * No TOPUser field holds a FollowStatus, so any code that needs a user's status must track it
     * separately.
     */
    enum class FollowStatus: Serializable {
        ALLOWED,
        SUBSCRIBED,
        CONFIRMING,
        MANUAL_SUBSCRIBING,
        YOU,
        YOUR_FRIEND
    }

}
