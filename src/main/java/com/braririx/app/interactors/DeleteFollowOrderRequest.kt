/*
 * Wraps a follow order; building it throws IllegalArgumentException unless the order is completed.
 */
package com.braririx.app.interactors

import com.braririx.app.model.orders.FollowOrder

data class DeleteFollowOrderRequest(val order: FollowOrder) {
    init {
        require(order.completed) { "Нельзя удалить невыполненный еще заказ $order!" }
    }
}
