package com.braririx.app.storages.instagram.bookmarks

import androidx.room.Embedded
import com.braririx.app.storages.instagram.InstUserEntity

/**
 * A bookmark with its user, read as one row of the join of the two tables; it is a query result,
 * not a table.
 */
data class BookmarkAggregation(
        @Embedded
        val meta: BookmarkedUserEntity,
        @Embedded
        val user: InstUserEntity
)
