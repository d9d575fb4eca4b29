/*
 * Reads the active orders stored for the current account's namespace as a stream, subscribing on
 * the io scheduler and delivering on the UI scheduler. A gateway failure is logged, reported to
 * the user messages bus under the orders key and replaced by a single triple of empty lists.
 */
package com.braririx.app.interactors.orders

import com.braririx.AppLogs
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.OrdersGateway
import com.braririx.app.storages.orders.LikesOrderEntity
import com.braririx.app.storages.orders.StoriesOrderEntity
import com.braririx.app.storages.orders.ViewsOrderEntity
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Flowable

class GetOrdersInteractorImpl(
    private val account: AccountInfo,
    private val schedulers: SchedulersProvider,

    private val ordersGateway: OrdersGateway,
    private val userMessagesBus: UserMessagesBus

) : GetOrdersInteractor {

    override fun getOrdersStream(): Flowable<Triple<List<LikesOrderEntity>, List<ViewsOrderEntity>, List<StoriesOrderEntity>>> =
        ordersGateway.getOrdersStream(account.namespace)
            .subscribeOn(schedulers.io)
            .onErrorReturn { error ->
                AppLogs.e(TAG, "getOrdersStream(namespace=${account.name})", error)
                userMessagesBus.send("orders", error)
                // onErrorReturn emits this one value and then completes the stream, so subscribers
                // get no further gateway updates after any error.
                Triple(emptyList(), emptyList(), emptyList())
            }
            .observeOn(schedulers.ui)

    companion object {
        private const val TAG = "GetOrdersInteractor"
    }

}
