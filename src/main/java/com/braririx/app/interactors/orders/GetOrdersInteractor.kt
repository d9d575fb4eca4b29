/*
 * Declares the contract for reading stored active orders as one stream that carries the likes,
 * views and stories lists together in a Triple.
 */
package com.braririx.app.interactors.orders

import com.braririx.app.storages.orders.LikesOrderEntity
import com.braririx.app.storages.orders.StoriesOrderEntity
import com.braririx.app.storages.orders.ViewsOrderEntity
import io.reactivex.Flowable

interface GetOrdersInteractor {
    fun getOrdersStream(): Flowable<Triple<List<LikesOrderEntity>, List<ViewsOrderEntity>, List<StoriesOrderEntity>>>
}
