/*
 * Declares what a presenter can ask the orders screen to do: show an orders pack, signal the start
 * and finish of a refresh and of a bulk delete of complete orders, and roll back or delete one
 * likes, views or follow order. Each method's StateStrategyType sets how its call is queued and
 * replayed to a view that attaches later.
 */
package com.braririx.app.activities.main.fragments.tabs.orders

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.orders.FollowOrder
import com.braririx.app.model.orders.LikesOrder
import com.braririx.app.model.orders.OrdersPack
import com.braririx.app.model.orders.ViewsOrder
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpOrdersView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setOrders(orders: OrdersPack)
    /**
     * The refresh start and finish share the tag update_orders_status, and the bulk-delete pair
     * below share delete_all_complete_orders. AddToEndSingleUniqueTagStrategy decides what the
     * queue keeps for each pair.
     */
    @StateStrategyType(tag = "update_orders_status", value = AddToEndSingleUniqueTagStrategy::class)
    fun onStartUpdateOrders()
    @StateStrategyType(tag = "update_orders_status", value = AddToEndSingleUniqueTagStrategy::class)
    fun onFinishUpdateOrders()
    @StateStrategyType(tag = "delete_all_complete_orders", value = AddToEndSingleUniqueTagStrategy::class)
    fun onStartDeleteAllCompleteOrders()
    @StateStrategyType(tag = "delete_all_complete_orders", value = AddToEndSingleUniqueTagStrategy::class)
    fun onFinishDeleteAllCompleteOrders()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onDeletedAllCompleteOrders()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun rollbackOrder(order: LikesOrder)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun rollbackOrder(order: ViewsOrder)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun rollbackOrder(order: FollowOrder)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun delete(order: LikesOrder)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun delete(order: FollowOrder)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun delete(order: ViewsOrder)
}
