/*
 * Declares reauthentication: each reauth returns a pair of the account-data Single and a stream of
 * server authentication states, and apply saves the accounts held in a storage and reports them as
 * success and failure lists.
 */
package com.braririx.app.interactors.authorization.reauthentication

import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState

import io.reactivex.Observable
import io.reactivex.Single

import utils.KPair

interface ReauthenticateInteractor {
    fun reauth(request: ReauthenticateRequest): KPair<Single<ReauthenticatedAccountData>, Observable<ServerAuthenticationState>>
    fun reauth(request: StoringReauthenticateRequest): KPair<Single<ReauthenticatedAccountData>, Observable<ServerAuthenticationState>>
    fun apply(request: ApplyReauthenticationRequest): Single<ReauthenticatedAccountsData>
}
