/*
 * Streams karma statistics from the repository, subscribing on the io scheduler and delivering on
 * the UI scheduler.
 */
package com.braririx.app.interactors.karma

import com.braririx.app.model.user.energy.KarmaStatistics
import com.braririx.app.repositories.KarmaStatisticsRepository
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.util.KOptional

import io.reactivex.Observable

class GetKarmaStatisticsInteractorImpl(
    private val repository: KarmaStatisticsRepository,
    private val schedulers: SchedulersProvider
) : GetKarmaStatisticsInteractor {
    override fun observeUI(): Observable<KOptional<KarmaStatistics>> {
        return repository.observeWithStart()
            .subscribeOn(schedulers.io)
            .map { KOptional.ofNullable(it.value) }
            .observeOn(schedulers.ui)
    }
}
