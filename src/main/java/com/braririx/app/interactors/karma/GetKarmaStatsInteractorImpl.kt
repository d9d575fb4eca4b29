/*
 * Implements the karma state stream by wrapping each repository value in a KOptional. No scheduler
 * is switched, so items arrive on whichever thread the repository emits them.
 */
package com.braririx.app.interactors.karma

import com.braririx.app.model.KarmaState
import com.braririx.app.repositories.KarmaStateRepository
import com.braririx.util.KOptional

import io.reactivex.Observable

class GetKarmaStatsInteractorImpl(
    private val karmaStateRepository: KarmaStateRepository
) : GetKarmaStateInteractor {
    override fun observeUI(): Observable<KOptional<KarmaState>> {
        return karmaStateRepository.observeWithStart()
            .map { KOptional.ofNullable(it.value) }
    }
}
