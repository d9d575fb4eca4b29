package com.braririx.app.interactors.authorization.attach

import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState

import io.reactivex.Observable
import io.reactivex.Single

import utils.KPair

/**
 * Signs the account of the attach web view in to the backend: the data Single gives the result,
 * the Observable reports the steps.
 */
interface AuthenticateAttachableAccountInteractor {
    /**
     * The first element is the result and the second the authentication steps. The implementation
     * delivers both on ui.
     */
    fun execute(request: AuthenticateAttachableAccountRequest): KPair<Single<Result>, Observable<ServerAuthenticationState>>

    /**
     * isSuccess: the account waits in the buffer for ConfirmAttachableAccountInteractor. false:
     * nothing is left to attach (the account was in the bundle already and has been saved).
     */
    data class Result(val isSuccess: Boolean)
}
