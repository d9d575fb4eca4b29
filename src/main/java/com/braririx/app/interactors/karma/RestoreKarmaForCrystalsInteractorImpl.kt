/*
 * Calls the energy restore API on the io scheduler and applies the returned entities. It then
 * either shows the "karma_statistics" success message or fails; a failure is posted to the user
 * messages bus and turned into completion.
 */
package com.braririx.app.interactors.karma

import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.SchedulersProvider

import io.reactivex.Completable

class RestoreKarmaForCrystalsInteractorImpl(
    private val api: Api,
    private val entitiesUpdater: EntitiesUpdater,
    private val userMessagesBus: UserMessagesBus,
    private val schedulers: SchedulersProvider,
    private val userMessagesManager: UserMessagesManager
) : RestoreKarmaForCrystalsInteractor {

    override fun executeOnUI(): Completable = Completable.create {
        try {
            if (it.isDisposed) return@create

            val result = api.restoreEnergy()

            entitiesUpdater.from(result)

            // Second disposal check: if the subscriber left during the blocking call, the entities
            // are already applied, but no success message or error follows.
            if (it.isDisposed) return@create

            if (!result.isOk) throw OtherJsMethodResultException(result)

            userMessagesManager.success("karma_statistics")
            it.onComplete()
        } catch (thr: Throwable) {
            if (it.isDisposed) return@create
            it.onError(thr)
        }
    }
        .subscribeOn(schedulers.io)
        .observeOn(schedulers.ui)
        .onErrorComplete { thr ->
            userMessagesBus.send("karma_statistics", thr)
            true
        }

    companion object {
        private const val TAG = "RestoreKarmaForCrystalsInteractor"
    }
}
