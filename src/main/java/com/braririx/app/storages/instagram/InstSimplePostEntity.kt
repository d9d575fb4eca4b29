/*
 * Narrow projection of posts_pack columns for the DAO's list queries: image URL, counters, video
 * flag and owner ids, without the paging fields.
 */
package com.braririx.app.storages.instagram

import androidx.room.ColumnInfo
import java.io.Serializable

data class InstSimplePostEntity (
    @ColumnInfo(name = "display_url") val displayURL: String,
    @ColumnInfo(name = "owner_instagram_id") val instagramID: String,
    @ColumnInfo(name = "likes_count") val likesCount: Int,
    @ColumnInfo(name = "views_count") val viewsCount: Int,
    @ColumnInfo(name = "is_video") val isVideo: Boolean,
    val ownerIID: String
): Serializable
