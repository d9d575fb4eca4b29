/*
 * Defines the Room row for one follower, keyed by a server id, and keeps every table and column
 * name as compile-time constants. The entity annotations and the DAO's query strings both read
 * these constants, so each name is spelled in one place. The composite index leads with added
 * time, which the DAO filters and sorts on, and then holds the verification time.
 */
package com.braririx.app.storages.test

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = FollowerEntity.table.NAME,
        indices = [
            Index(value = [
                FollowerEntity.table.column.ADDED_TIME,
                FollowerEntity.table.column.CAN_BE_VERIFIED_AFTER
                          ]
            )
                   ]
)
data class FollowerEntity(
        @PrimaryKey
        @ColumnInfo(name = table.column.SERVER_ID)
        val serverId: Long,
        @ColumnInfo(name = table.column.HASH)
        val hash: String,
        @ColumnInfo(name = table.column.AVATAR_URL)
        val avatarURL: String,
        @ColumnInfo(name = table.column.SHORT_LINK)
        val shortLink: String,
        @ColumnInfo(name = table.column.NAME)
        val name: String,
        @ColumnInfo(name = table.column.ADDED_TIME)
        val addedTime: Long,
        @ColumnInfo(name = table.column.CAN_BE_VERIFIED_AFTER)
        val canBeVerifiedAfter: Long,
        @ColumnInfo(name = table.column.PUNISHED)
        val punished: Boolean,
        @ColumnInfo(name = table.column.END_CURSOR)
        val endCursor: String,
        @ColumnInfo(name = table.column.KARMA_PENALTY)
        val karmaPenalty: Int,
        @ColumnInfo(name = table.column.RELATION_ID)
        val relationId: Long
) {
    companion object {
        /**
         * Marks a follower whose karmaPenalty carries no penalty; getPunishedUsers selects every
         * row whose penalty differs from this value.
         */
        const val NONE_PENALTY = -1
    }

        /**
         * Nested objects keep these values constant, which lets annotation arguments and query
         * strings use them.
         */
        object table {
            const val NAME = "users"
            object column {
                /**
                 * Room stores the serverId primary key under this column name.
                 */
                const val SERVER_ID = "_id"
                const val HASH = "hash"
                const val AVATAR_URL = "avatar_url"
                const val SHORT_LINK = "short_link"
                /**
                 * This is the follower's name column; the table itself is named by table.NAME,
                 * "users".
                 */
                const val NAME = "name"
                const val ADDED_TIME = "added_time"
                const val CAN_BE_VERIFIED_AFTER = "can_be_verified_after"
                const val PUNISHED = "punished"
                const val END_CURSOR = "end_cursor"
                const val KARMA_PENALTY = "karma_penalty"
                const val RELATION_ID = "relation_id"
            }
        }
}
