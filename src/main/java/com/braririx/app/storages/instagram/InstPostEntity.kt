/*
 * Room row for one stored post in table posts_pack, keyed by the post id and tagged with the
 * account it was loaded for. Each row also carries the has-next-page flag and cursor of the pack
 * it arrived in.
 */
package com.braririx.app.storages.instagram

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "posts_pack", indices = [Index(value =  [
    "id", "owner_instagram_id",
    "date",
    "short_url"
])])
data class InstPostEntity (
    @PrimaryKey val id: String,
    @ColumnInfo(name = "likes_count") val likesCount: Int,
    @ColumnInfo(name = "views_count") val viewsCount: Int,
    val commentsCount: Int,
    @ColumnInfo(name = "display_url") val displayURL: String,
    @ColumnInfo(name = "is_video") val isVideo: Boolean,
    val date: Long,
    val userName: String,
    val postCode: String,
    @ColumnInfo(name = "has_next_page") val hasNextPage: Boolean,
    val nextPageCursor: String,
    val videoURL: String?,
    val externalPostURL: String,
    @ColumnInfo(name = "owner_instagram_id") val ownerInstagramID: String
): Serializable
