/*
 * Room entity for the posts table, with one row per post keyed by its _id string. Each row carries
 * counts, media links, owner data and paging state, and is Serializable so a whole row can be
 * passed as a single value.
 */
package com.braririx.app.storages.posts

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * Some property names differ from their column names, such as postCode stored in user_code, so
 * queries must use the column names. videoURL is the only nullable column.
 */
@Entity(tableName = "posts")
data class PostEntity(
        @PrimaryKey
        @ColumnInfo(name = "_id")
        val instagramID: String,

        @ColumnInfo(name = "likes_count")
        val likesCount: Int,

        @ColumnInfo(name = "views_count")
        val viewsCount: Int,

        @ColumnInfo(name = "comments_count")
        val commentsCount: Int,

        @ColumnInfo(name = "display_url")
        val displayURL: String,

        @ColumnInfo(name = "is_video")
        val isVideo: Boolean,

        @ColumnInfo(name = "date")
        val date: Long,

        @ColumnInfo(name = "user_name")
        val userName: String,

        @ColumnInfo(name = "user_code")
        val postCode: String,

        @ColumnInfo(name = "has_next_page")
        val hasNextPage: Boolean,

        @ColumnInfo(name = "next_page_cursor")
        val nextPageCursor: String,

        @ColumnInfo(name = "owner_short_link")
        val ownerShortLink: String,

        @ColumnInfo(name = "video_url")
        val videoURL: String?,

        @ColumnInfo(name = "external_post_url")
        val externalPostURL: String
) : Serializable {
    /**
     * This empty companion lets other code declare extension members reached as PostEntity.name.
     */
    companion object
}
