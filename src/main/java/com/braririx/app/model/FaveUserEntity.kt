/*
 * A Room entity describing one row of the fave_users table, keyed by site id. Table and column
 * names live in nested constants shared with the annotations.
 */
package com.braririx.app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = FaveUserEntity.table.NAME)
data class FaveUserEntity(
    @PrimaryKey @ColumnInfo(name = FaveUserEntity.table.column.SITE_ID) val siteId: String,
    @ColumnInfo(name = FaveUserEntity.table.column.AVATAR_URL) val avatarURL: String,
    @ColumnInfo(name = FaveUserEntity.table.column.SHORT_LINK) val shortLink: String,
    @ColumnInfo(name = FaveUserEntity.table.column.NAME) val name: String,
    @ColumnInfo(name = FaveUserEntity.table.column.ADDED_TIME) val addedTime: Long
) : Serializable {
    /**
     * These are compile-time constants, so they can be used inside the annotation arguments above.
     */
    object table {
        const val NAME = "fave_users"

        object column {
            const val SITE_ID = "site_id"
            const val AVATAR_URL = "avatar_url"
            const val SHORT_LINK = "short_link"
            const val NAME = "name"
            const val ADDED_TIME = "added_time"
        }
    }
}
