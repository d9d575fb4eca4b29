/*
 * Contract for observing bought products, which may be absent, and for triggering their refresh.
 */
package com.braririx.app.interactors.boughtProducts

import com.braririx.model.BoughtProducts
import com.braririx.util.KOptional
import io.reactivex.Completable
import io.reactivex.Observable

interface BoughtProductsInteractor {
    fun observe(): Observable<KOptional<BoughtProducts>>
    fun refresh(): Completable
}
