package com.braririx.app.storages.instagram

import androidx.room.ColumnInfo
import java.io.Serializable

/**
 * Column subset of posts_pack; instagramID reads owner_instagram_id.
 */
data class InstSimplePostEntity (
    val displayURL: String,
    @ColumnInfo(name = "owner_instagram_id") val instagramID: String,
    val likesCount: Int,
    val viewsCount: Int,
    val isVideo: Boolean,
    val ownerIID: String
): Serializable
