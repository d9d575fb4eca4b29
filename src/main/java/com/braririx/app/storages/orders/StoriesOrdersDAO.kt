/*
 * Storage contract for story orders grouped by owner namespace: replace deletes that namespace's
 * rows and then inserts the new list, so an empty list simply clears it.
 */
package com.braririx.app.storages.orders

import io.reactivex.Flowable

abstract class StoriesOrdersDAO {

    open fun replace(ownerNamespace: String, orders: List<StoriesOrderEntity>) {
        deleteAll(ownerNamespace)
        if (orders.isNotEmpty()) insert(orders)
    }

    abstract fun insert(vararg orders: StoriesOrderEntity)

    abstract fun insert(orders: List<StoriesOrderEntity>)

    abstract fun insert(order: StoriesOrderEntity)

    abstract fun deleteAll(ownerNamespace: String)

    abstract fun deleteAll()

    abstract fun getAllStream(ownerNamespace: String): Flowable<List<StoriesOrderEntity>>
}
