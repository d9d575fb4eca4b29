/*
 * For likes and views orders, cancellation removes the order from its local DAO, then asks the
 * server to cancel it on the io scheduler, and puts the order back if either step throws or the
 * server reports failure. Nothing runs until subscription. Errors are logged to analytics and sent
 * to the user message bus under "orders", then turned into completion, so subscribers never
 * receive onError and get the result on the ui scheduler.
 */
package com.braririx.app.interactors.orders

import com.braririx.AppLogs
import com.braririx.app.analitica.Analitica
import com.braririx.app.api.Api
import com.braririx.app.storages.orders.LikesOrderEntity
import com.braririx.app.storages.orders.LikesOrdersDAO
import com.braririx.app.storages.orders.StoriesOrderEntity
import com.braririx.app.storages.orders.ViewsOrderEntity
import com.braririx.app.storages.orders.ViewsOrdersDAO
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider

import io.reactivex.Completable

class CancelOrderInteractorImpl(private val api: Api,
                                private val analitica: Analitica,
                                private val schedulers: SchedulersProvider,
                                private val likesOrdersDAO: LikesOrdersDAO,
                                private val viewsOrdersDAO: ViewsOrdersDAO,
                                private val userMessagesBus: UserMessagesBus) : CancelOrderInteractor {

    companion object {
        private const val TAG = "CancelOrderInteractor"
    }

    override fun execute(order: LikesOrderEntity): Completable {
        return Completable.create { emitter ->
            try {
                // Checking disposal first means a subscription disposed before work starts touches
                // neither the DAO nor the server.
                if (emitter.isDisposed) return@create

                // removed locally first, restored below if the server call fails
                likesOrdersDAO.delete(order)

                // This is a blocking call, kept off the main thread by the
                // subscribeOn(schedulers.io) below.
                val result = api.cancelLikeOrder(order.id)

                AppLogs.d(TAG, { "Результат отмены заказа на лайки: $result" })
                // A reply that arrives but is not ok becomes an exception, so the catch restores
                // the order the same way it does for a network failure.
                if (!result.isOk)
                    throw OtherJsMethodResultException(result)

                if (emitter.isDisposed) return@create

                emitter.onComplete()
            } catch (error: Throwable) {
                // The order is reinserted even if the subscriber has already disposed, so local
                // state is restored regardless.
                likesOrdersDAO.insert(order)

                // In RxJava, calling onError on a disposed emitter would route the error to the
                // global plugin handler, so it is skipped here.
                if (emitter.isDisposed) return@create

                emitter.onError(error)
            }
        }.subscribeOn(schedulers.io).onErrorComplete { thr ->
            analitica.logFatal(thr)
            userMessagesBus.send("orders", thr)
            // Returning true converts every error into onComplete, so the user only learns of a
            // failure through the message bus.
            true
        }.observeOn(schedulers.ui)
    }

    /**
     * This follows the same flow as the likes overload, using viewsOrdersDAO and cancelViewOrder
     * instead.
     */
    override fun execute(order: ViewsOrderEntity): Completable {
        return Completable.create { emitter ->
            try {
                if (emitter.isDisposed) return@create

                // removed locally first, restored below if the server call fails
                viewsOrdersDAO.delete(order)

                val result = api.cancelViewOrder(order.id)

                AppLogs.d(TAG, { "Результат отмены заказа на просмотры: $result" })
                if (!result.isOk)
                    throw OtherJsMethodResultException(result)

                if (emitter.isDisposed) return@create

                emitter.onComplete()
            } catch (error: Throwable) {
                viewsOrdersDAO.insert(order)

                if (emitter.isDisposed) return@create

                emitter.onError(error)
            }
        }.subscribeOn(schedulers.io).onErrorComplete { thr ->
            analitica.logFatal(thr)
            userMessagesBus.send("orders", thr)
            true
        }.observeOn(schedulers.ui)
    }

    override fun execute(order: StoriesOrderEntity): Completable {
        return Completable.create { }
    }
}
