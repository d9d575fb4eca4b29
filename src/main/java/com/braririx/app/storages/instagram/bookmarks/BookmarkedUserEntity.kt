/*
 * Room entity for one bookmark: each row in the bookmarks table is keyed by a user id and stamped
 * with the wall-clock time it was added.
 */
package com.braririx.app.storages.instagram.bookmarks

import androidx.room.Entity

@Entity(
    tableName = "bookmarks",
    primaryKeys = [
        "userIID"
    ]
)
data class BookmarkedUserEntity(
    val userIID: String,
    val addedTime: Long
) {

    companion object {

        @JvmStatic
        fun create(iid: String): BookmarkedUserEntity {
            return BookmarkedUserEntity(iid, System.currentTimeMillis())
        }

    }

}
