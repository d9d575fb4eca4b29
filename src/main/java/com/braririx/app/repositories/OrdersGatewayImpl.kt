/*
 * Backs the orders gateway with one DAO per order kind, keyed by a namespace string. A write
 * replaces each kind's rows through its own DAO. A read merges the three DAO streams into one
 * stream of triples.
 */
package com.braririx.app.repositories

import com.braririx.app.storages.orders.LikesOrderEntity
import com.braririx.app.storages.orders.LikesOrdersDAO
import com.braririx.app.storages.orders.StoriesOrderEntity
import com.braririx.app.storages.orders.StoriesOrdersDAO
import com.braririx.app.storages.orders.ViewsOrderEntity
import com.braririx.app.storages.orders.ViewsOrdersDAO

import io.reactivex.Flowable
import io.reactivex.functions.Function3

class OrdersGatewayImpl(
        private val likesOrdersDAO: LikesOrdersDAO,
        private val viewsOrdersDAO: ViewsOrdersDAO,
        private val storiesOrdersDAO: StoriesOrdersDAO
): OrdersGateway {

    /**
     * The three replacements are separate calls made in order. A subscriber to getOrdersStream can
     * therefore receive a triple in which only the likes list, or the likes and views lists, have
     * been replaced so far.
     */
    override fun replaceOrders(namespace: String, likesOrders: List<LikesOrderEntity>, viewsOrders: List<ViewsOrderEntity>, storiesOrders: List<StoriesOrderEntity>) {
        likesOrdersDAO.replace(namespace, likesOrders)
        viewsOrdersDAO.replace(namespace, viewsOrders)
        storiesOrdersDAO.replace(namespace, storiesOrders)
    }

    override fun getOrdersStream(namespace: String): Flowable<Triple<List<LikesOrderEntity>, List<ViewsOrderEntity>, List<StoriesOrderEntity>>> {
        // combineLatest emits nothing until each of the three streams has emitted at least once.
        // After that, it emits a new triple whenever any one of them emits, reusing the latest
        // lists from the other two.
        return Flowable.combineLatest(
                likesOrdersDAO.getAllStream(namespace),
                viewsOrdersDAO.getAllStream(namespace),
                storiesOrdersDAO.getAllStream(namespace),
                Function3 { likesOrders, viewsOrders, storiesOrders ->
                    Triple(likesOrders, viewsOrders, storiesOrders)
                }
        )
    }
}
