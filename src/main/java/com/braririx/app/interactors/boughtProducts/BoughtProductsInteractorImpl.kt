/*
 * Wraps BoughtProductsRepository with thread switching and delivers results on the UI scheduler.
 * Refresh failures become user messages instead of errors.
 */
package com.braririx.app.interactors.boughtProducts

import com.braririx.app.repositories.boughtProducts.BoughtProductsRepository
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.model.BoughtProducts
import com.braririx.util.KOptional
import io.reactivex.Completable
import io.reactivex.Observable

class BoughtProductsInteractorImpl(
        private val repository: BoughtProductsRepository,
        private val userMessagesBus: UserMessagesBus,
        private val schedulers: SchedulersProvider
) : BoughtProductsInteractor {

    /**
     * No subscribeOn is applied here, so only delivery is moved to the UI scheduler.
     */
    override fun observe(): Observable<KOptional<BoughtProducts>> =
            repository.observe()
                    .observeOn(schedulers.ui)

    override fun refresh(): Completable =
            repository.refresh()
                    .doOnError {
                        // The error must be reported before onErrorComplete, which then swallows
                        // it, so callers never see refresh fail.
                        userMessagesBus.send("bought_products", it)
                    }
                    .onErrorComplete()
                    .subscribeOn(schedulers.io)
                    .observeOn(schedulers.ui)
}
