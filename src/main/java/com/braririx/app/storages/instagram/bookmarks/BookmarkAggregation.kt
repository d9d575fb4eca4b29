package com.braririx.app.storages.instagram.bookmarks

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.Relation
import com.braririx.app.storages.instagram.InstUserEntity

/**
 * userIID is both the key and the link to InstUserEntity.instagramID. Because the check is
 * deferred, the parent row is verified only at commit. Deleting or changing that parent cascades
 * here.
 */
@Entity(
        primaryKeys = [
            "userIID"
        ],
        foreignKeys = [
            ForeignKey(
                    entity = InstUserEntity::class,
                    parentColumns = ["instagramID"],
                    childColumns = ["userIID"],
                    onDelete = ForeignKey.CASCADE,
                    onUpdate = ForeignKey.CASCADE,
                    deferred = true
            )
        ],
        indices = [
            Index("userIID")
        ]
)
data class BookmarkAggregation(
        @Embedded
        val meta: BookmarkedUserEntity,
        @Embedded
        @Relation(parentColumn = "userIID", entityColumn = "instagramID")
        val user: InstUserEntity
)
