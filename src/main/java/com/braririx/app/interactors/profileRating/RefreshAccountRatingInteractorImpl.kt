/*
 * Has the same shape as InvalidateAccountRatingInteractorImpl but calls "getRatingFromServer";
 * failures are sent to UserMessagesBus under "gaining" and turned into completion.
 */
package com.braririx.app.interactors.profileRating

import com.braririx.app.interactors.useCases.GetMethodUseCase
import com.braririx.app.userMessages.UserMessagesBus
import io.reactivex.Completable

class RefreshAccountRatingInteractorImpl(
        private val userMessagesBus: UserMessagesBus,
        private val getMethodUseCase: GetMethodUseCase
) : RefreshAccountRatingInteractor {

    override fun executeOnUI(): Completable {
        return getMethodUseCase.executeOnUI("getRatingFromServer")
                .onErrorComplete { thr ->
                    userMessagesBus.send("gaining", thr)
                    true
                }
    }
}
