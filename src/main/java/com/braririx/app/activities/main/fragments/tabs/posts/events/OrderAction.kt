/*
 * Events that select or unselect an Order, with the order reachable through one abstract property
 * on every event.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.events

import com.braririx.app.activities.main.fragments.tabs.posts.model.Order

sealed class OrderAction {
    abstract val order: Order

    data class SelectOrder(override val order: Order) : OrderAction()
    data class UnselectOrder(override val order: Order) : OrderAction()
}
