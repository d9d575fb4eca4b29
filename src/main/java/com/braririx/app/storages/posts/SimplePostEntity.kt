/*
 * Serializable Room-annotated value holding six post fields under the same column names PostEntity
 * uses.
 */
package com.braririx.app.storages.posts

import androidx.room.ColumnInfo
import androidx.room.Entity

import java.io.Serializable

/**
 * Unlike PostEntity, no tableName is given, so Room uses the class name as the table name.
 */
@Entity
data class SimplePostEntity(
        @ColumnInfo(name = "display_url")
        val displayURL: String,

        @ColumnInfo(name = "_id")
        val instagramID: String,

        @ColumnInfo(name = "likes_count")
        val likesCount: Int,

        @ColumnInfo(name = "views_count")
        val viewsCount: Int,

        @ColumnInfo(name = "is_video")
        val isVideo: Boolean,

        @ColumnInfo(name = "owner_short_link")
        val ownerShortLink: String
) : Serializable
