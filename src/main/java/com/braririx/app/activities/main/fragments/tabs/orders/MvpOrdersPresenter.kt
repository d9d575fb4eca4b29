/*
 * Drives the orders screen by passing orders from OrdersRepository into the view state and
 * refreshing them on demand. It also removes single orders, or all completed ones, through
 * DropOrderInteractor. Every call is bound through bindSubscribe. Each successful removal passes
 * the ads manager's interstitial hook before the view is updated.
 */
package com.braririx.app.activities.main.fragments.tabs.orders

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.interactors.CancelFollowersOrderRequest
import com.braririx.app.interactors.CancelLikesOrderRequest
import com.braririx.app.interactors.CancelViewsOrderRequest
import com.braririx.app.interactors.DeleteAllCompleteOrdersRequest
import com.braririx.app.interactors.DeleteFollowOrderRequest
import com.braririx.app.interactors.DeleteLikesOrderRequest
import com.braririx.app.interactors.DeleteViewsOrderRequest
import com.braririx.app.interactors.DropOrderInteractor
import com.braririx.app.model.orders.FollowOrder
import com.braririx.app.model.orders.LikesOrder
import com.braririx.app.model.orders.ViewsOrder
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.repositories.OrdersRepository
import com.braririx.app.utils.rx.ERROR_HANDLER_STUB

import javax.inject.Inject

@InjectViewState
class MvpOrdersPresenter @Inject constructor(private val ordersRepository: OrdersRepository,
                                             private val dropOrderInteractor: DropOrderInteractor,
                                             private val adsManager: AdsManager) : MvpRxPresenter<MvpOrdersView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // On first attach, the repository stream is watched: a present value goes straight to the
        // view, and an absent one starts a refresh through update().
        bindSubscribe(ordersRepository.observeWithStart(this)) {
            it.ifPresent { viewState.setOrders(this) }
            it.ifNotPresent { update() }
        }
    }

    fun update() {
        // doOnSubscribe and doFinally bracket the refresh, so the view's progress indicator ends
        // whether the refresh succeeds, fails or is disposed.
        bindSubscribe(ordersRepository.refreshUI(this)
                .doOnSubscribe { viewState.onStartUpdateOrders() }
                .doFinally { viewState.onFinishUpdateOrders() },
                {
                    viewState.setOrders(it)
                },
                ERROR_HANDLER_STUB
        )
    }

    fun delete(order: LikesOrder) {
        // Completed orders are deleted and unfinished ones are cancelled. Either way, success
        // removes the order from the view, and an error calls rollbackOrder to put it back.
        if (order.completed) {
            // doOnSuccess runs the interstitial hook before the success callback removes the order
            // from the view.
            bindSubscribe(dropOrderInteractor.delete(DeleteLikesOrderRequest(order))
                    .doOnSuccess(adsManager.tryShowInterstitialOnSuccess),
                    { viewState.delete(order) },
                    { viewState.rollbackOrder(order) })
        } else {
            bindSubscribe(dropOrderInteractor.cancel(CancelLikesOrderRequest(order))
                    .doOnSuccess(adsManager.tryShowInterstitialOnSuccess),
                    { viewState.delete(order) },
                    { viewState.rollbackOrder(order) })
        }
    }

    fun delete(order: FollowOrder) {
        // Uses the same delete-or-cancel split as the likes overload, with follow-order requests.
        if (order.completed) {
            bindSubscribe(dropOrderInteractor.delete(DeleteFollowOrderRequest(order))
                    .doOnSuccess(adsManager.tryShowInterstitialOnSuccess),
                    { viewState.delete(order) },
                    { viewState.rollbackOrder(order) })
        } else {
            bindSubscribe(dropOrderInteractor.cancel(CancelFollowersOrderRequest(order))
                    .doOnSuccess(adsManager.tryShowInterstitialOnSuccess),
                    { viewState.delete(order) },
                    { viewState.rollbackOrder(order) })
        }
    }

    fun deleteAllCompleteOrders(likeOrdersCount: Int, followOrdersCount: Int) {
        // Both counts go into the request unchanged. As in update(), start and finish callbacks
        // bracket the call, and onDeletedAllCompleteOrders fires only on success.
        bindSubscribe(dropOrderInteractor.delete(DeleteAllCompleteOrdersRequest(likeOrdersCount, followOrdersCount))
                .doOnSubscribe { viewState.onStartDeleteAllCompleteOrders() }
                .doFinally { viewState.onFinishDeleteAllCompleteOrders() }
                .doOnSuccess(adsManager.tryShowInterstitialOnSuccess), {
            viewState.onDeletedAllCompleteOrders()
        }, ERROR_HANDLER_STUB)
    }

    fun delete(order: ViewsOrder) {
        // Uses the same delete-or-cancel split as the likes overload, with views-order requests.
        if (order.completed) {
            bindSubscribe(dropOrderInteractor.delete(DeleteViewsOrderRequest(order))
                    .doOnSuccess(adsManager.tryShowInterstitialOnSuccess),
                    { viewState.delete(order) },
                    { viewState.rollbackOrder(order) })
        } else {
            bindSubscribe(dropOrderInteractor.cancel(CancelViewsOrderRequest(order))
                    .doOnSuccess(adsManager.tryShowInterstitialOnSuccess),
                    { viewState.delete(order) },
                    { viewState.rollbackOrder(order) })
        }
    }
}
