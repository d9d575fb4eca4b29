/*
 * Links an owner user to a target user under a named scope. The composite key allows one row per
 * owner, scope and target.
 */
package com.braririx.app.storages.instagram

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
        tableName = "users_to_users",
        primaryKeys = [
            "ownerInstagramID",
            "scope",
            "targetInstagramID"
        ]
)
data class UserToUserRelation(
        @ColumnInfo(name = "scope")
        val scope: String,
        @ColumnInfo(name = "ownerInstagramID")
        val ownerInstagramID: String,
        @ColumnInfo(name = "targetInstagramID")
        val targetInstagramID: String
)
