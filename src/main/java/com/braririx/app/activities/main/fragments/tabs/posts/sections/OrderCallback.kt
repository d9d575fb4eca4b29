/*
 * Interface with two hooks, select and unselect, each given one Order.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.sections

import com.braririx.app.activities.main.fragments.tabs.posts.model.Order

interface OrderCallback {
    fun select(order: Order)
    fun unselect(order: Order)
}
