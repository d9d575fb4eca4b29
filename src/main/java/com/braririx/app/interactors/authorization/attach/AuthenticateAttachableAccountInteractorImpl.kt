package com.braririx.app.interactors.authorization.attach

import com.braririx.app.analitica.Analitica
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationData
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationRequest
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationUseCase
import com.braririx.app.interactors.authorization.operations.serverAuthentication.WebViewServerAuthenticationCookieManager
import com.braririx.app.model.containsById
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBuffer
import com.braririx.app.storages.authenticationBuffer.AuthenticationBufferBean
import com.braririx.app.utils.rx.SchedulersProvider

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import utils.KPair

class AuthenticateAttachableAccountInteractorImpl @Inject constructor(
        private val buffer: AttachableAccountBuffer,
        private val analitica: Analitica,
        private val schedulersProvider: SchedulersProvider,
        private val accountsBundleStateRepository: AccountsBundleStateRepository,
        private val saveAccountDataUseCase: PreservationAccountDataUseCase,
        private val prepareCurrentAccountUseCase: PrepareCurrentAccountUseCase,
        private val serverAuthenticationUseCase: ServerAuthenticationUseCase
) : AuthenticateAttachableAccountInteractor {

    /**
     * After the server authentication on the web view's cookies, the current bundle is refreshed
     * (the attach screen reads its free slots). An account already in it is saved and made current
     * at once (false); any other waits in the buffer for the confirmation (true). On io; both
     * streams deliver on ui.
     */
    override fun execute(request: AuthenticateAttachableAccountRequest): KPair<Single<AuthenticateAttachableAccountInteractor.Result>, Observable<ServerAuthenticationState>> =
            serverAuthenticationUseCase
                    .execute(ServerAuthenticationRequest(WebViewServerAuthenticationCookieManager(), request.shouldShowAuthenticationSickWarning))
                    .let { (serverAuthenticationData, serverAuthenticationState) ->
                        KPair(
                                serverAuthenticationData
                                        .map { data ->
                                            val bundleState = accountsBundleStateRepository.refreshBlocking()
                                            // refreshBlocking runs on io because of subscribeOn.
                                            // The account is matched by id, and a null bundle
                                            // counts as not containing it.
                                            if (bundleState.bundle?.containsById(data.account) == true) {
                                                // The buffer is emptied so that no earlier account
                                                // is left waiting for a confirmation.
                                                buffer.reset()
                                                // The data is saved before
                                                // prepareCurrentAccountUseCase starts on the
                                                // account.
                                                saveAccountDataUseCase.execute(data.toRequest())
                                                prepareCurrentAccountUseCase.start(data.account)
                                                AuthenticateAttachableAccountInteractor.Result(isSuccess = false)
                                            } else {
                                                // The account waits here until
                                                // ConfirmAttachableAccountInteractor confirms or
                                                // declines it.
                                                buffer.set(data.toBufferBean())
                                                AuthenticateAttachableAccountInteractor.Result(isSuccess = true)
                                            }
                                        }
                                        .doOnError { throwable -> analitica.log(throwable) }
                                        .subscribeOn(schedulersProvider.io)
                                        .observeOn(schedulersProvider.ui),
                                serverAuthenticationState.observeOn(schedulersProvider.ui)
                        )
                    }

    /**
     * The buffer bean carries no referralState, while toRequest does.
     */
    private fun ServerAuthenticationData.toBufferBean() =
            AuthenticationBufferBean(
                    userAccessLevelProperties = userAccessLevelProperties,
                    accountBundleState = bundle,
                    account = account,
                    userPoints = userPoints,
                    instagramUserDataCore = instagramUserDataCore,
                    firstsPostPacks = posts,
                    cookies = cookies,
                    referralSystemScreenStrings = referralSystemScreenStrings,
                    localizedStrings = localizedStrings
            )

    /**
     * Every argument is passed by position, so this order must follow Request's constructor.
     */
    private fun ServerAuthenticationData.toRequest() =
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
