package com.braririx.app.interactors

import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.reauthentication.ReauthScope
import com.braririx.app.events.messages.UserMessageEvent
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.authorization.authentication.AuthenticatedAccountData
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationCookieManager
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationRequest
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationUseCase
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServiceCookieManagerFactory
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage
import com.braririx.app.throwables.AuthenticationSickException
import com.torbelia.rxbus.RxBus

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Re-authenticates the stored accounts one call each, on their own stored cookies, and keeps what
 * each got in the temporary storage until ApplyReauthDataInteractor saves it.
 */
@ReauthScope
class ReauthInteractorImpl @Inject constructor(
        stateHolderFactory: StateHolderFactory,
        private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
        private val temporaryStorage: ReauthenticatedAccountsTemporaryStorage,
        private val serverAuthenticationUseCase: ServerAuthenticationUseCase,
        private val serviceCookieManagerFactory: ServiceCookieManagerFactory,
        private val errorsHandler: ErrorsHandler,
        private val rxBus: RxBus,
        private val accountsRepository: AccountsRepository
) : ReauthInteractor, StateOwnerImplementation<ReauthInteractor.State> {

    /**
     * Starts from STUB.
     */
    override val stateHolder: StateHolder<ReauthInteractor.State> = stateHolderFactory.create(ReauthInteractor.State.STUB)

    /**
     * With a supervisor job, one account's failure does not cancel the calls of the other
     * accounts.
     */
    private val job = SupervisorJob()

    override val accounts: List<AccountInfo>
        get() = accountsRepository.all

    /**
     * An account already in progress is not started twice. allSuccess is set once every stored
     * account succeeded. A sick health status is shown with its details; other errors go to the
     * errors handler.
     */
    override fun reauth(account: AccountInfo, checkAuthenticationHealth: Boolean) {
        if (stateHolder.state.inProgress(account.id)) return
        // The account is marked in progress before the launch, so a second call right after this
        // one sees it.
        stateHolder.update { it.onProgress(account) }

        GlobalScope.launch(coroutinesPoolsProvider.io + job) {
            try {
                // If the factory's manager for this namespace is not a
                // ServerAuthenticationCookieManager, the ClassCastException is handled like a
                // failed call.
                val cookieManager = serviceCookieManagerFactory.of(account.namespace) as ServerAuthenticationCookieManager
                val data = serverAuthenticationUseCase
                        .execute(ServerAuthenticationRequest(cookieManager, checkAuthenticationHealth))
                        .first
                        .blockingGet()
                temporaryStorage.add(
                        AuthenticatedAccountData(
                                data.account,
                                data.userPoints,
                                data.userAccessLevelProperties,
                                data.instagramUserDataCore,
                                data.cookies,
                                data.posts,
                                data.bundle,
                                data.referralState,
                                data.referralSystemScreenStrings,
                                data.localizedStrings
                        )
                )
                // The count of stored accounts is read at this point, and the state checks
                // allSuccess against it.
                stateHolder.update { it.onSuccess(account, accounts.size) }
            } catch (throwable: Throwable) {
                // Failure is recorded before the rethrow below, so a cancelled call also leaves
                // the in-progress state.
                stateHolder.update { it.onFailure(account) }
                // Rethrown so the coroutine ends as cancelled and is never shown as an error.
                if (throwable is CancellationException) throw throwable
                // blockingGet wraps a checked exception in a RuntimeException: its cause is matched.
                val cause = throwable.cause ?: throwable
                // The status details are shown to the user as a dialog.
                if (cause is AuthenticationSickException) {
                    rxBus.post(UserMessageEvent(cause.status.details, UserMessageEvent.MessageType.DIALOG))
                } else {
                    errorsHandler.handle(cause)
                }
            }
        }
    }

    override fun shutdown() {
        // Cancels every call still running under this job.
        job.cancel()
    }
}
