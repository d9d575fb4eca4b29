/*
 * Refreshes the karma state, karma transactions and user points through the shared update use
 * case. Any failure is posted under the "karma_statistics" message key, and the refresh completes
 * normally on the UI scheduler.
 */
package com.braririx.app.interactors.karma

import com.braririx.app.api.Api
import com.braririx.app.interactors.useCases.UpdateEntitiesUseCase
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider

import io.reactivex.Completable

class RefreshKarmaStatsInteractorImpl(
    private val schedulers: SchedulersProvider,
    private val userMessageBus: UserMessagesBus,
    private val updateEntitiesUseCase: UpdateEntitiesUseCase
) : RefreshKarmaStatsInteractor {
    override fun refreshUI(): Completable = updateEntitiesUseCase.execute(
        Api.Entity.KARMA_STATE,
        Api.Entity.KARMA_TRANSACTIONS,
        Api.Entity.USER_POINTS
    )
        .onErrorComplete { thr ->
            userMessageBus.send("karma_statistics", thr)
            // Always true, so subscribers never see an error; the failure shows up only through
            // the bus.
            true
        }
        .subscribeOn(schedulers.io)
        .observeOn(schedulers.ui)
}
