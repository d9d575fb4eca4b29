/*
 * Caches the user's bought products in a behavior relay and reloads them through a named API
 * function call. Subscribers to observe get the latest cached value at once, starting with an
 * empty optional before any successful refresh. refresh makes the API call synchronously on the
 * subscribing thread, pushes the parsed result into the relay, and only then completes.
 */
package com.braririx.app.repositories.boughtProducts

import com.braririx.app.analitica.Analitica
import com.braririx.app.api.Api
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.model.BoughtProducts
import com.braririx.util.KOptional
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Completable
import io.reactivex.Observable

class BoughtProductsRepositoryImpl(
    private val api: Api,
    private val analitica: Analitica
) : BoughtProductsRepository {

    companion object {
        private const val TAG = "BoughtProductsRepository"
    }

    /**
     * Starts empty, so a new subscriber always gets a value even before the first refresh
     * succeeds.
     */
    private val publisher: BehaviorRelay<KOptional<BoughtProducts>> = BehaviorRelay.createDefault(KOptional.empty())

    override fun observe(): Observable<KOptional<BoughtProducts>> {
        return publisher
    }

    override fun refresh(): Completable = Completable.create { emitter ->
        try {
            // Disposal is checked before and after the blocking call, so a cancelled refresh
            // neither starts the request nor publishes its result.
            if(emitter.isDisposed) return@create
            val result = api.callFunction("getUserPurchases")
            if(emitter.isDisposed) return@create
            if(result.isOk) {
                publisher.accept(
                    KOptional.of(BoughtProducts.of(result.data))
                )
                emitter.onComplete()
            } else {
                // A non-ok result is sent to the catch block below, so it is logged and emitted
                // the same way as a thrown error.
                throw OtherJsMethodResultException(result)
            }
        } catch(throwable: Throwable) {
            // Once disposed, failures are dropped without logging.
            if(emitter.isDisposed) return@create
            analitica.logOnlyImportant(throwable)
            emitter.onError(throwable)
        }
    }
}
