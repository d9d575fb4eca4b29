/*
 * Holds the bought-products state for a screen. It mirrors the interactor's product stream into a
 * relay and starts a refresh on creation. A progress relay marks a running refresh and blocks a
 * second one from starting. The UI reads both relays through Binder as plain Observables, and all
 * subscriptions end in onCleared.
 */
package com.braririx.app.activities.boughtProducts

import androidx.lifecycle.ViewModel

import com.braririx.app.interactors.boughtProducts.BoughtProductsInteractor
import com.braririx.app.utils.rx.STUB_0
import com.braririx.app.utils.rx.STUB_1
import com.braririx.model.BoughtProducts
import com.braririx.util.KOptional
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class BoughtProductsViewModel(
    private val boughtProductsInteractor: BoughtProductsInteractor
) : ViewModel() {
    private val disposables = CompositeDisposable()

    /**
     * Starts empty so a new subscriber gets a value at once, before any data arrives.
     */
    private val products: BehaviorRelay<KOptional<BoughtProducts>> =
        BehaviorRelay.createDefault(KOptional.empty<BoughtProducts>())
    private val progress: BehaviorRelay<Boolean> =
        BehaviorRelay.createDefault(false)

    private val binder: Binder =
        Binder(
            products = products,
            progress = progress
        )

    init {
        disposables.add(boughtProductsInteractor.observe()
            .subscribe(products::accept))

        refresh()
    }

    fun getBinder(): Binder =
        binder

    fun refresh() {
        // Skips the call while a refresh is running, so repeated calls never stack requests.
        if (progress.value == true) {
            return
        }

        // progress turns true on subscribe and false in doFinally. doFinally fires on completion,
        // error or disposal, so the guard above is released in every case.
        disposables.add(
            boughtProductsInteractor.refresh()
                .doOnSubscribe { progress.accept(true) }
                .doFinally { progress.accept(false) }
                .subscribe(
                    STUB_0,
                    STUB_1
                )
        )
    }


    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }


    data class Binder(
        val products: Observable<KOptional<BoughtProducts>>,
        val progress: Observable<Boolean>
    )
}
