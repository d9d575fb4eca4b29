/*
 * Room DAO for view orders keyed by owner namespace, offering both a one-shot list and a Flowable
 * stream.
 */
package com.braririx.app.storages.orders

import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Flowable

abstract class ViewsOrdersDAO {

    /**
     * Transaction runs the delete and the insert as one unit, so readers never see the namespace
     * half replaced.
     */
    @Transaction
    open fun replace(ownerNamespace: String, entities: List<ViewsOrderEntity>) {
        deleteAll(ownerNamespace)
        if (entities.isNotEmpty()) insert(entities)
    }

    abstract fun insert(entities: List<ViewsOrderEntity>)

    abstract fun insert(entity: ViewsOrderEntity)

    /**
     * Update finds the row by its primary key, and REPLACE resolves a constraint clash by
     * replacing the conflicting row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(entity: ViewsOrderEntity)

    abstract fun delete(entity: ViewsOrderEntity)

    abstract fun deleteAll(ownerNamespace: String)

    abstract fun deleteAll()

    abstract fun getAllStream(ownerNamespace: String): Flowable<List<ViewsOrderEntity>>

    abstract fun getAll(ownerNamespace: String): List<ViewsOrderEntity>
}
