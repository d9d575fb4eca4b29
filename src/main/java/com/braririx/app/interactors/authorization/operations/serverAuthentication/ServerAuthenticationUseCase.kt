package com.braririx.app.interactors.authorization.operations.serverAuthentication

import io.reactivex.Observable
import io.reactivex.Single

import utils.KPair

/**
 * Signs the account whose site cookies the request carries in to the backend: the data Single
 * runs the whole flow, the Observable reports its steps.
 */
interface ServerAuthenticationUseCase {
    fun execute(request: ServerAuthenticationRequest): KPair<Single<ServerAuthenticationData>, Observable<ServerAuthenticationState>>
}
