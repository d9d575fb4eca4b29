/*
 * Runs the "getRating" method through GetMethodUseCase and hides its failure: the error is sent to
 * UserMessagesBus under "gaining" and the Completable completes instead.
 */
package com.braririx.app.interactors.profileRating

import com.braririx.app.interactors.useCases.GetMethodUseCase
import com.braririx.app.userMessages.UserMessagesBus
import io.reactivex.Completable

class InvalidateAccountRatingInteractorImpl(
        private val userMessagesBus: UserMessagesBus,
        private val getMethodUseCase: GetMethodUseCase
) : InvalidateAccountRatingInteractor {

    override fun executeOnUI(): Completable {
        // No scheduler is added here, so thread placement is whatever GetMethodUseCase returns.
        return getMethodUseCase.executeOnUI("getRating")
                .onErrorComplete { thr ->
                    userMessagesBus.send("gaining", thr)
                    true
                }
    }

    companion object {
        private const val TAG = "InvalidateAccountRatingInteractor"
    }
}
