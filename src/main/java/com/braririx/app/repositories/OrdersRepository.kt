/*
 * A value storage of OrdersPack that adds refreshUI, which returns a Single of OrdersPack and
 * takes an optional receiverTag defaulting to null.
 */
package com.braririx.app.repositories

import com.braririx.app.model.orders.OrdersPack
import com.braririx.app.repositories.common.valueStorage.ValueStorage

import io.reactivex.Single

interface OrdersRepository : ValueStorage<OrdersPack> {
    fun refreshUI(receiverTag: Any? = null): Single<OrdersPack>
}
