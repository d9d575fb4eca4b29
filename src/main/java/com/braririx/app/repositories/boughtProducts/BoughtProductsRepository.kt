/*
 * Contract for a repository that exposes bought products as a stream and reloads them on request.
 */
package com.braririx.app.repositories.boughtProducts

import com.braririx.model.BoughtProducts
import com.braririx.util.KOptional

import io.reactivex.Completable
import io.reactivex.Observable

interface BoughtProductsRepository {
    fun observe(): Observable<KOptional<BoughtProducts>>
    fun refresh(): Completable
}
