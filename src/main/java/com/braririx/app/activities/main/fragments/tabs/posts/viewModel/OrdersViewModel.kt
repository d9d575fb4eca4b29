/*
 * Keeps a ranked list of orders, the user's selected order and a refresh-in-progress flag, and
 * exposes them through Binder. The init block combines the orders stream with a selection-change
 * relay, so each new orders triple or selection change rebuilds the list and publishes it on
 * schedulers.ui. select and unselect change selectedOrderId under a lock and then fire the relay.
 * refresh, cancel and touchInvalid hand work to interactors. Every subscription is added to one
 * CompositeDisposable, which onCleared disposes.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.viewModel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.braririx.app.activities.main.fragments.tabs.posts.model.Order
import com.braririx.app.interactors.orders.CancelOrderInteractor
import com.braririx.app.interactors.orders.GetOrdersInteractor
import com.braririx.app.interactors.orders.RefreshOrdersInteractor
import com.braririx.app.interactors.orders.RequestInvalidOrderDialogInteractor
import com.braririx.app.utils.rx.STUB_0
import com.braririx.app.utils.rx.STUB_1
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.addTo
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class OrdersViewModel(
    getOrdersInteractor: GetOrdersInteractor,
    private val schedulers: SchedulersProvider,
    private val cancelOrderInteractor: CancelOrderInteractor,
    private val refreshOrdersInteractor: RefreshOrdersInteractor,
    private val requestInvalidOrderDialog: RequestInvalidOrderDialogInteractor
) : ViewModel() {
    companion object {
        private const val TAG = "OrdersViewModel"
    }

    /**
     * Holds the full ranked list and the selected order, or null; the BehaviorRelay replays the
     * latest pair to new subscribers.
     */
    private val orders: BehaviorRelay<Pair<List<Order>, Order?>> = BehaviorRelay.create()
    private val progress: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val disposables = CompositeDisposable()

    /**
     * The default Unit lets combineLatest emit as soon as the orders stream does, without waiting
     * for a selection.
     */
    private val selectedOrderChanged = BehaviorRelay.createDefault(Unit)
    /**
     * Only read or written while holding selectedOrderLock, because both async and the switchMap
     * body touch it.
     */
    private var selectedOrderId: Long? = null
    private val selectedOrderLock: Lock = ReentrantLock()

    val binder = Binder(orders, progress)

    init {
        // Only the first emission is checked, so an automatic refresh happens at most once, and
        // only when the likes, views and stories lists are all empty.
        getOrdersInteractor.getOrdersStream()
                .firstElement()
                .subscribe({
                    val organicOrdersActivated = it.first.isNotEmpty() || it.second.isNotEmpty() || it.third.isNotEmpty()

                    if (!organicOrdersActivated) {
                        refresh()
                    }
                }, STUB_1)
                .addTo(disposables)

        Observable.combineLatest(
                getOrdersInteractor.getOrdersStream().toObservable(),
                selectedOrderChanged
                        .doOnEach {
                            Log.i(TAG, it.toString())
                        }
        ) { ordersTriple, _ ->
            ordersTriple
        }
                .observeOn(schedulers.cm)
                .switchMap {
                    // For example, if selectedOrderId is 7 and the new triple has no order 7, the
                    // id resets to null and the pair becomes (list, null).
                    selectedOrderLock.withLock {
                        val likesOrders = it.first.map { Order.LIKES(it, it.id == selectedOrderId) }
                        val viewsOrders = it.second.map { Order.VIEWS(it, it.id == selectedOrderId) }
                        val storiesOrders = it.third.map { Order.STORIES(it, it.id == selectedOrderId) }
                        // sortedBy is stable, so orders with equal rank stay in likes, then views,
                        // then stories order.
                        val allOrders = (likesOrders + viewsOrders + storiesOrders).sortedBy { it.rank }

                        if (!allOrders.any { it.id == selectedOrderId }) {
                            selectedOrderId = null
                        }

                        val selectedOrder = allOrders
                                .firstOrNull { it.selected }


                        Observable.just(allOrders to selectedOrder)
                    }
                }
                .distinctUntilChanged()
                .observeOn(schedulers.ui)
                .subscribe(orders)
                .addTo(disposables)
    }

    fun refresh() {
        // Blocks overlapping refreshes; doOnSubscribe sets progress to true, and doFinally clears
        // it on success, error or disposal.
        if (progress.value == true) {
            return
        }

        refreshOrdersInteractor
                .execute()
                .doOnSubscribe {
                    progress.accept(true)
                }
                .doFinally {
                    progress.accept(false)
                }
                .subscribe(STUB_0, STUB_1)
                .addTo(disposables)
    }

    /**
     * The returned Boolean comes from addTo and does not report whether the selection applied.
     */
    fun select(order: Order): Boolean =
            async {
                selectedOrderLock.withLock {
                    selectedOrderId = order.id

                    selectedOrderChanged.accept(Unit)
                }
            }

    fun unselect(order: Order): Boolean =
            async {
                selectedOrderLock.withLock {
                    // Unselecting an order that isn't the selected one does nothing and emits
                    // nothing.
                    if (selectedOrderId == order.id) {
                        selectedOrderId = null

                        selectedOrderChanged.accept(Unit)
                    }
                }
            }

    fun cancel(order: Order) {
        // STORIES orders are never passed to cancelOrderInteractor.
        when (order) {
            is Order.LIKES ->
                cancelOrderInteractor
                        .execute(order.data)
                        .subscribe(STUB_0, STUB_1)
                        .addTo(disposables)
            is Order.VIEWS ->
                cancelOrderInteractor
                        .execute(order.data)
                        .subscribe(STUB_0, STUB_1)
                        .addTo(disposables)
            is Order.STORIES -> {
            }
        }
    }

    fun touchInvalid(order: Order) {
        requestInvalidOrderDialog
                .execute()
                .subscribe()
                .addTo(disposables)
    }

    /**
     * Runs action through a Completable subscribed on schedulers.cm, so the caller returns at
     * once; tracking it in disposables stops pending actions at onCleared.
     */
    private fun async(action: () -> Unit): Boolean =
            Completable.fromAction(action)
                    .subscribeOn(schedulers.cm)
                    .subscribe()
                    .addTo(disposables)

    override fun onCleared() {
        super.onCleared()
        // Disposing ends the orders pipeline, any running refresh and any pending async actions.
        disposables.dispose()
    }

    /**
     * Types the relays as plain Observables, so the view can observe them but cannot push values.
     */
    data class Binder(
            val orders: Observable<Pair<List<Order>, Order?>>,
            val progress: Observable<Boolean>
    )
}
