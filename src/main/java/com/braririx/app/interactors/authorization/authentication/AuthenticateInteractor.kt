package com.braririx.app.interactors.authorization.authentication

import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState

import io.reactivex.Observable
import io.reactivex.Single

import utils.KPair

/**
 * Signs the account of the sign-in web view in to the backend and saves it as the current
 * account: the data Single does it, the Observable reports the steps.
 */
interface AuthenticateInteractor {
    /**
     * The first element gives the saved account data, and the second gives the authentication
     * steps.
     */
    fun execute(request: AuthenticateRequest): KPair<Single<AuthenticatedAccountData>, Observable<ServerAuthenticationState>>
}
