/*
 * Room entity for one row of the follow_relations table, linking an owner account to a target
 * account with a timestamp. The nested table constants give the table and column names that the
 * DAO queries reuse.
 */
package com.braririx.app.storages.top

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FollowRelationEntity.table.NAME)
data class FollowRelationEntity(

        @ColumnInfo(name = table.column.TARGET_INSTAGRAM_ID)
        val targetInstagramID: String,

        @ColumnInfo(name = table.column.OWNER_INSTAGRAM_ID)
        val ownerInstagramID: String,

        @ColumnInfo(name = table.column.DATE)
        val date: Long
) {
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = table.column.ID)
    var id: Long? = null

    object table {
        const val NAME = "follow_relations"

        object column {
            const val ID = "id"
            const val TARGET_INSTAGRAM_ID = "target_instagram_id"
            const val OWNER_INSTAGRAM_ID = "owner_instagram_id"
            const val DATE = "date"
        }
    }
}
