/*
 * Room row holding one string value, identified by scope, owner id and name taken together.
 */
package com.braririx.app.storages.instagram.properties

import androidx.room.Entity

@Entity(
    tableName = "stringProperties",
    primaryKeys = [
        "scope",
        "ownerID",
        "name"
    ]
)
data class StringProperty(
    val scope: String,
    val ownerID: String,
    val name: String,
    val value: String
)
