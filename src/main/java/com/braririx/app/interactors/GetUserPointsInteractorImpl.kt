/*
 * Serves user points from UserPointsRepository, either as a single read or as a stream of the
 * repository's entries.
 */
package com.braririx.app.interactors

import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.UserPointsRepository

import io.reactivex.Observable

class GetUserPointsInteractorImpl(
        private val userPointsRepository: UserPointsRepository
) : GetUserPointsInteractor {
    override fun get(): UserPoints? = userPointsRepository.elseThrow
    override fun observeUI(): Observable<UserPoints> = userPointsRepository
            .observeWithStart()
            .map { it.value!! }
}
