/*
 * Defines the Room row for the suspects table, one row per follow relation keyed by relation id,
 * and keeps the table and column names as constants in nested objects so every annotation resolves
 * to the same strings. The DAO queries in this package write those names as literal SQL, so
 * renaming a constant also means editing the matching query text. Flags are Booleans, which Room
 * stores as 0 or 1 integers, matching the detected = 1 style tests in the queries.
 */
package com.braririx.app.model.suspects

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The annotation sits outside the class body, so the table name is reached through the full
 * companion path.
 */
@Entity(tableName = SuspectEntity.Companion.table.NAME)
data class SuspectEntity(
        @ColumnInfo(name = table.column.RELATION_ID)
        @PrimaryKey
        val relationId: Long,
        @ColumnInfo(name = table.column.SERVER_ID, index = true)
        val serverId: Long,
        @ColumnInfo(name = table.column.PROFILE_AVATAR_URL)
        val profileAvatarURL: String,
        @ColumnInfo(name = table.column.PROFILE_SHORT_LINK)
        val profileShortLink: String,
        @ColumnInfo(name = table.column.PROFILE_NAME)
        val profileName: String,
        @ColumnInfo(name = table.column.FOLLOWED_AT)
        val followedAt: Long,
        @ColumnInfo(name = table.column.DETECTED)
        val detected: Boolean,
        @ColumnInfo(name = table.column.PUNISHED)
        val punished: Boolean,
        @ColumnInfo(name = table.column.CAN_BE_VERIFIED_AFTER)
        val canBeVerifiedAfter: Long,
        @ColumnInfo(name = table.column.KARMA_PENALTY)
        val karmaPenalty: Int,
        @ColumnInfo(name = table.column.NEXT_CURSOR)
        val nextCursor: String,
        @ColumnInfo(name = table.column.HASH)
        val hash: String,
        @ColumnInfo(name = table.column.BROKEN)
        val broken: Boolean,
        @ColumnInfo(name = table.column.PROFILE_ID)
        val profileId: String,
        @ColumnInfo(name = table.column.PUNISHED_AT)
        val punishedAt: Long
) {
    companion object {
        object table {
            const val NAME = "suspects"
            object column {
                /**
                 * The primary key column is named _id, and inserts with REPLACE overwrite the row
                 * that already holds the same value.
                 */
                const val RELATION_ID = "_id"
                const val SERVER_ID = "server_id"
                const val PROFILE_AVATAR_URL = "profile_avatar_url"
                const val PROFILE_SHORT_LINK = "profile_short_link"
                const val PROFILE_NAME = "profile_name"
                const val FOLLOWED_AT = "followed_at"
                const val DETECTED = "detected"
                const val PUNISHED = "punished"
                const val CAN_BE_VERIFIED_AFTER = "can_be_verified_after"
                const val KARMA_PENALTY = "karma_penalty"
                const val NEXT_CURSOR = "next_cursor"
                const val HASH = "hash"
                const val BROKEN = "broken"
                const val PROFILE_ID = "profile_id"
                const val PUNISHED_AT = "punished_at"
            }
        }
    }
}
