/*
 * A contract for storing likes, views and stories orders per namespace, read together as one
 * stream of three lists and written by replacing all three.
 */
package com.braririx.app.repositories

import com.braririx.app.storages.orders.LikesOrderEntity
import com.braririx.app.storages.orders.StoriesOrderEntity
import com.braririx.app.storages.orders.ViewsOrderEntity

import io.reactivex.Flowable

interface OrdersGateway {
    fun getOrdersStream(namespace: String): Flowable<Triple<List<LikesOrderEntity>, List<ViewsOrderEntity>, List<StoriesOrderEntity>>>
    /**
     * Each list takes the place of that kind's orders within the given namespace.
     */
    fun replaceOrders(namespace: String, likesOrders: List<LikesOrderEntity>, viewsOrders: List<ViewsOrderEntity>, storiesOrders: List<StoriesOrderEntity>)
}
