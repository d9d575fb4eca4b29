package com.braririx.app.interactors.authorization.authentication

import com.braririx.app.analitica.Analitica
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationData
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationRequest
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationUseCase
import com.braririx.app.interactors.authorization.operations.serverAuthentication.WebViewServerAuthenticationCookieManager
import com.braririx.app.utils.rx.SchedulersProvider

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import utils.KPair

class AuthenticateInteractorImpl @Inject constructor(
        private val schedulersProvider: SchedulersProvider,
        private val serverAuthenticationUseCase: ServerAuthenticationUseCase,
        private val saveAccountDataUseCase: PreservationAccountDataUseCase,
        private val prepareCurrentAccountUseCase: PrepareCurrentAccountUseCase,
        private val analitica: Analitica
) : AuthenticateInteractor {

    /**
     * The server authentication runs on the cookies the sign-in web view left; its data is saved
     * and the account made current before the Single succeeds, on io. Both streams deliver on ui.
     */
    override fun execute(request: AuthenticateRequest): KPair<Single<AuthenticatedAccountData>, Observable<ServerAuthenticationState>> =
            serverAuthenticationUseCase
                    .execute(ServerAuthenticationRequest(WebViewServerAuthenticationCookieManager(), request.shouldShowAuthenticationSickWarning))
                    .let { (serverAuthenticationData, serverAuthenticationState) ->
                        KPair(
                                serverAuthenticationData
                                        .map { it.toAuthenticatedAccountData() }
                                        .doOnSuccess { data ->
                                            saveAccountDataUseCase.execute(data.toRequest())
                                            prepareCurrentAccountUseCase.start(data.account)
                                            analitica.logLoginSuccess()
                                        }
                                        .doOnError { throwable -> analitica.logLoginFailure(throwable) }
                                        .subscribeOn(schedulersProvider.io)
                                        .observeOn(schedulersProvider.ui),
                                serverAuthenticationState.observeOn(schedulersProvider.ui)
                        )
                    }

    private fun ServerAuthenticationData.toAuthenticatedAccountData() =
            AuthenticatedAccountData(
                    account,
                    userPoints,
                    userAccessLevelProperties,
                    instagramUserDataCore,
                    cookies,
                    posts,
                    bundle,
                    referralState,
                    referralSystemScreenStrings,
                    localizedStrings
            )

    private fun AuthenticatedAccountData.toRequest() =
            PreservationAccountDataUseCase.Request(
                    account,
                    userPoints,
                    userAccessLevelProperties,
                    bundle,
                    instagramUserDataCore,
                    cookies,
                    posts,
                    referralState,
                    referralSystemScreenStrings,
                    localizedStrings
            )
}
