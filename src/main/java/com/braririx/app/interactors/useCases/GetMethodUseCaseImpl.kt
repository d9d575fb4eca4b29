/*
 * Calls a named API function and logs the outcome. Each result, successful or not, goes to the
 * entities updater before a non-ok result is turned into an error. The updater comes through a
 * dagger Lazy, so it is created on the first execute call and reused after that. executeOnUI is
 * execute with IO subscription and UI observation added.
 */
package com.braririx.app.interactors.useCases

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Lazy

import io.reactivex.Completable

class GetMethodUseCaseImpl(
        private val api: Api,
        private val schedulers: SchedulersProvider,
        private val entitiesUpdaterLazy: Lazy<EntitiesUpdater>
) : GetMethodUseCase {

    companion object {
        private const val TAG = "GetMethodUseCase"
    }

    override fun execute(methodName: String, params: Array<Any>): Completable =
            Completable.create { emitter ->
                try {
                    if (emitter.isDisposed) return@create
                    api.callFunction(methodName, params).run {
                        if (isOk()) {
                            Scout.i(TAG, { "$methodName -> $data" })
                        } else {
                            Scout.e(TAG, { "$methodName -> $this" })
                        }
                        // This runs for failed results too, so the updater sees error payloads
                        // before the exception below is thrown.
                        entitiesUpdaterLazy.get().from(this)

                        if (!isOk()) {
                            throw OtherJsMethodResultException(this)
                        }
                    }
                    if (emitter.isDisposed) return@create
                    emitter.onComplete()
                } catch (e: Throwable) {
                    if (emitter.isDisposed) return@create
                    emitter.onError(e)
                }
            }

    /**
     * The empty-array default for params comes from the interface, because an override cannot
     * declare its own defaults.
     */
    override fun executeOnUI(
            methodName: String,
            params: Array<Any>
    ): Completable =
            execute(methodName, params)
                    .subscribeOn(schedulers.io)
                    .observeOn(schedulers.ui)
}
