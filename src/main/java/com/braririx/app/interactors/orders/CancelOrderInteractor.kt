/*
 * Declares cancellation of likes, views and stories orders, with one overload per order type, each
 * returning a Completable for that cancellation.
 */
package com.braririx.app.interactors.orders

import com.braririx.app.storages.orders.LikesOrderEntity
import com.braririx.app.storages.orders.StoriesOrderEntity
import com.braririx.app.storages.orders.ViewsOrderEntity

import io.reactivex.Completable

interface CancelOrderInteractor {

    fun execute(order: LikesOrderEntity): Completable
    fun execute(order: ViewsOrderEntity): Completable
    fun execute(order: StoriesOrderEntity): Completable
}
