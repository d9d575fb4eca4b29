/*
 * Room data access for likes orders, split by owner namespace. replace swaps a namespace's whole
 * set inside one transaction, so getAll and getAllStream see either the old list or the new one,
 * ordered by rank.
 */
package com.braririx.app.storages.orders

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Flowable

@Dao
abstract class LikesOrdersDAO {

    @Transaction
    open fun replace(ownerNamespace: String, entities: List<LikesOrderEntity>) {
        // Deleting first removes rows of this namespace that are absent from the new list; plain
        // @Insert aborts on a duplicate _id, and the thrown error rolls back the delete as well.
        deleteAll(ownerNamespace)
        // An empty list skips the insert and leaves the namespace with no rows.
        if (entities.isNotEmpty()) {
            insert(entities)
        }
    }

    @Insert
    abstract fun insert(entity: LikesOrderEntity)

    @Insert
    abstract fun insert(entities: List<LikesOrderEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(entity: LikesOrderEntity)

    @Delete
    abstract fun delete(entity: LikesOrderEntity)

    @Transaction
    @Query("DELETE FROM ${LikesOrderEntity.table.NAME} WHERE ${LikesOrderEntity.column.OWNER_NAMESPACE} LIKE :ownerNamespace")
    abstract fun deleteAll(ownerNamespace: String)

    @Transaction
    @Query("DELETE FROM ${LikesOrderEntity.table.NAME}")
    abstract fun deleteAll()

    @Transaction
    @Query("SELECT * FROM ${LikesOrderEntity.table.NAME} WHERE ${LikesOrderEntity.column.OWNER_NAMESPACE} LIKE :ownerNamespace ORDER BY ${LikesOrderEntity.column.RANK} ASC")
    abstract fun getAll(ownerNamespace: String): List<LikesOrderEntity>

    @Transaction
    @Query("SELECT * FROM ${LikesOrderEntity.table.NAME} WHERE ${LikesOrderEntity.column.OWNER_NAMESPACE} LIKE :ownerNamespace ORDER BY ${LikesOrderEntity.column.RANK} ASC")
    abstract fun getAllStream(ownerNamespace: String): Flowable<List<LikesOrderEntity>>

}
