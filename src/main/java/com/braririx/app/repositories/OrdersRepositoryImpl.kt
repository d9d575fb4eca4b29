/*
 * Loads all orders from the API, splits like, follow and views orders by their completed flag into
 * an OrdersPack, and returns it as a Single. The work is subscribed on the io scheduler and
 * results arrive on the ui scheduler. On success the pack is pushed into the delegated storage
 * with the caller's receiverTag. Errors pass through the ErrorsHandler and still reach the
 * subscriber.
 */
package com.braririx.app.repositories

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.orders.FollowOrder
import com.braririx.app.model.orders.LikesOrder
import com.braririx.app.model.orders.OrdersPack
import com.braririx.app.model.orders.RefundedFollowOrder
import com.braririx.app.model.orders.RefundedLikesOrder
import com.braririx.app.model.orders.RefundedViewsOrder
import com.braririx.app.model.orders.ViewsOrder
import com.braririx.app.repositories.common.valueStorage.ValueStorage
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem
import io.reactivex.Single
import utils.json.toList

/**
 * Storage calls are forwarded to the injected storage by delegation, so push in cache writes to
 * that instance.
 */
class OrdersRepositoryImpl(
        private val api: Api,
        private val storage: ValueStorage<OrdersPack>,
        private val schedulersProvider: SchedulersProvider,
        private val errorsHandler: ErrorsHandler
): ValueStorage<OrdersPack> by storage, OrdersRepository {

    companion object {
        private const val TAG = "OrdersRepositoryImpl"
    }

    override fun refreshUI(receiverTag: Any?): Single<OrdersPack> =
            emmitItem {
                val out = api.getAllOrders()
                Scout.i(TAG, { "Результат загрузки заказов: $out" })

                // An error result stops parsing and fails the Single with the whole API result
                // attached.
                if (out.isError) throw OtherJsMethodResultException(out)

                // The three order kinds sit under entities, each as an orders array that toList
                // maps element by element through that kind's of factory.
                val result = out.data
                        .getJSONObject("entities")

                val likesOrders = result
                        .getJSONObject("likeOrders")
                        .getJSONArray("orders")
                        .toList(LikesOrder.Companion::of)

                val followsOrders = result
                        .getJSONObject("followOrders")
                        .getJSONArray("orders")
                        .toList(FollowOrder.Companion::of)

                val viewOrders = result
                        .getJSONObject("viewOrders")
                        .getJSONArray("orders")
                        .toList(ViewsOrder.Companion::of)

                // Each kind is split by its completed flag, so every order lands in exactly one
                // list; three like orders with two completed give two completed and one
                // uncompleted.
                val completedLikesOrders = likesOrders.filter { it.completed }
                val completedFollowsOrders = followsOrders.filter { it.completed }

                val uncompletedLikesOrders = likesOrders.filter { !it.completed }
                val uncompletedFollowsOrders = followsOrders.filter { !it.completed }

                val completedViewsOrders = viewOrders.filter { it.completed }
                val uncompletedViewsOrders = viewOrders.filter { !it.completed }

                val refundedLikesOrders = emptyList<RefundedLikesOrder>()
                val refundedViewsOrders = emptyList<RefundedViewsOrder>()
                val refundedFollowsOrders = emptyList<RefundedFollowOrder>()

                val orders = OrdersPack(
                        completedLikesOrders, completedViewsOrders, completedFollowsOrders,
                        uncompletedLikesOrders, uncompletedViewsOrders, uncompletedFollowsOrders,
                        refundedLikesOrders, refundedViewsOrders, refundedFollowsOrders
                )

                Scout.i(TAG, "Загруженные заказы: $orders")

                orders
            }
                    .doOnError(errorsHandler.rxHandler())
                    .doOnSuccess(cache(receiverTag))
                    .subscribeOn(schedulersProvider.io).observeOn(schedulersProvider.ui)
                    .doOnError { }

    /**
     * Captures receiverTag so the pushed pack carries the tag of the caller that asked for the
     * refresh.
     */
    private fun cache(receiverTag: Any?): (OrdersPack) -> Unit = { pack -> push(pack, receiverTag) }
}
