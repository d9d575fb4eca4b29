/*
 * Runs the karma-to-crystals exchange call on the io scheduler and applies the returned entities.
 * It then reports success or failure under the "karma_statistics" message key and completes on the
 * UI scheduler without emitting an error.
 */
package com.braririx.app.interactors.karma

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.SchedulersProvider

import io.reactivex.Completable

class ExchangeKarmaToCrystalsInteractorImpl(
    private val api: Api,
    private val schedulers: SchedulersProvider,
    private val entitiesUpdater: EntitiesUpdater,
    private val userMessagesBus: UserMessagesBus,
    private val userMessagesManager: UserMessagesManager
) : ExchangeKarmaToCrystalsInteractor {
    override fun executeUI(): Completable {
        return Completable.create {
            try {
                // Skips the call entirely if the subscriber disposed before the io thread picked
                // up the work.
                if (it.isDisposed) return@create

                val result = api.exchangeEnergyToCrystals()
                Scout.i(TAG, {
                    if (result.isOk) "Результат обмена кармы на кристаллы: ${result.data}"
                    else "Результат обмена кармы на кристаллы: $result"
                })

                // Entities are applied before the isOk check, so a failed result still updates
                // local state before the exception is thrown.
                entitiesUpdater.from(result)

                if (!result.isOk) throw OtherJsMethodResultException(result)

                userMessagesManager.success("karma_statistics")
                it.onComplete()
            } catch (thr: Throwable) {
                // A disposed emitter gets no onError, so the failure is dropped here and never
                // reaches the bus below.
                if (it.isDisposed) return@create
                it.onError(thr)
            }
        }
            .subscribeOn(schedulers.io)
            .onErrorComplete { thr ->
                userMessagesBus.send("karma_statistics", thr)
                // Returning true turns every error into completion; this handler runs on the io
                // thread because it sits before observeOn.
                true
            }
            .observeOn(schedulers.ui)
    }

    companion object {
        private const val TAG = "ExchangeKarmaToCrystalsInteractor"
    }
}
