/*
 * Reauthenticates an account against the server and later saves the reauthenticated accounts kept
 * in a temporary storage. Both reauth paths build a request from the cookie manager for the
 * account's namespace and run it. Each returns the account data as a Single, subscribed on io and
 * observed on ui, paired with an Observable of authentication states observed on ui. The storing
 * path also adds each successful result to the caller's storage. apply reads that same storage,
 * saves each entry, clears it only when none failed, then starts current-account preparation, so
 * it belongs after the storing reauth calls.
 */
package com.braririx.app.interactors.authorization.reauthentication

import com.braririx.app.Logs
import com.braririx.app.analitica.Analitica
import com.braririx.app.di.reauthentication.ReauthScope
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.authorization.authentication.AuthenticatedAccountData
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationCookieManager
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationData
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationRequest
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationUseCase
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServiceCookieManagerFactory
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.catch_

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import utils.KPair

/**
 * Scoped with ReauthScope, so the injector hands out one instance within that scope; the class
 * itself holds no mutable state, only its collaborators.
 */
@ReauthScope
class ReauthenticateInteractorImpl @Inject constructor(private val serverAuthenticationUseCase: ServerAuthenticationUseCase,
                                                       private val schedulersProvider: SchedulersProvider,
                                                       private val errorsHandler: ErrorsHandler,
                                                       private val saveAccountDataUseCase: PreservationAccountDataUseCase,
                                                       private val serviceCookieManagerFactory: ServiceCookieManagerFactory,
                                                       private val prepareCurrentAccountUseCase: PrepareCurrentAccountUseCase,
                                                       private val logs: Logs,
                                                       private val analitica: Analitica) : ReauthenticateInteractor {

    /**
     * Unlike the StoringReauthenticateRequest overload, this never writes the result to any temporary
     * storage.
     */
    override fun reauth(request: ReauthenticateRequest): KPair<Single<ReauthenticatedAccountData>, Observable<ServerAuthenticationState>> =
            reauthOperation(request.account, request.needCheckAuthenticationHealth)

    /**
     * The cast throws ClassCastException from this call itself, before any stream exists, if the
     * factory returns a manager of another type. The data Single does its work on the io scheduler
     * and delivers on ui, while the state Observable gets only observeOn, so it subscribes on the
     * caller's thread. Errors from both streams reach analitica, each logged when that stream
     * fails.
     */
    private fun reauthOperation(account: AccountInfo, needCheckAuthenticationHealth: Boolean): KPair<Single<ReauthenticatedAccountData>, Observable<ServerAuthenticationState>> =
            serviceCookieManagerFactory.of(account.namespace)
                    .let { serviceCookieManager ->
                        ServerAuthenticationRequest(serviceCookieManager as ServerAuthenticationCookieManager, needCheckAuthenticationHealth)
                                .let { serverAuthenticationRequest ->
                                    serverAuthenticationUseCase.execute(serverAuthenticationRequest)
                                    .let { (serverAuthenticationData, serverAuthenticationState) ->
                                        serverAuthenticationData
                                                .map { it.toReauthenticatedAccountData() }
                                                .doOnError {  }
                                                .subscribeOn(schedulersProvider.io)
                                                .observeOn(schedulersProvider.ui)
                                                .let { serverAuthenticationData ->
                                                    KPair(serverAuthenticationData, serverAuthenticationState)
                                                }
                                                .let { (reauthenticatedAccountData, serverAuthenticationState) ->
                                                    KPair(reauthenticatedAccountData, serverAuthenticationState)
                                                }
                                                .let { KPair(it.first, it.second.observeOn(schedulersProvider.ui)) }
                                                .let { (reauthenticatedAccountData, serverAuthenticationState) ->
                                                    KPair(
                                                            reauthenticatedAccountData,
                                                            serverAuthenticationState.doOnError { throwable ->
                                                                analitica.log(throwable)
                                                            }
                                                    )
                                                }
                                                .let { (reauthenticatedAccountData, serverAuthenticationState) ->
                                                    KPair(
                                                            reauthenticatedAccountData.doOnError { throwable ->
                                                                analitica.log(throwable)
                                                            },
                                                            serverAuthenticationState
                                                    )
                                                }
                                    }
                                }
                    }

    /**
     * Same as the plain overload, plus the storage side effect; the stored result is kept for a
     * later apply on that same storage.
     */
    override fun reauth(request: StoringReauthenticateRequest): KPair<Single<ReauthenticatedAccountData>, Observable<ServerAuthenticationState>> =
            reauthInternal(request.account, request.storage, request.needCheckAuthenticationHealth)

    /**
     * storage.add runs in doOnSuccess before the map and before observeOn. So the full data,
     * including the referral state and localized strings that ReauthenticatedAccountData lacks, is
     * stored before the ui subscriber sees the result, and only on success. Only errors of the
     * data Single are sent to analitica here; state errors pass through unlogged. As in the plain
     * path, the cast throws synchronously for a manager of another type.
     */
    private fun reauthInternal(account: AccountInfo, storage: ReauthenticatedAccountsTemporaryStorage, needCheckAuthenticationHealth: Boolean): KPair<Single<ReauthenticatedAccountData>, Observable<ServerAuthenticationState>> =
            serviceCookieManagerFactory.of(account.namespace)
                    .let { serviceCookieManager ->
                        ServerAuthenticationRequest(serviceCookieManager as ServerAuthenticationCookieManager, needCheckAuthenticationHealth)
                                .let { serverAuthenticationRequest ->
                                    serverAuthenticationUseCase.execute(serverAuthenticationRequest)
                                            .let { (serverAuthenticationData, serverAuthenticationState) ->
                                                serverAuthenticationData
                                                        .doOnSuccess { data ->
                                                            storage.add(data.toAuthenticatedAccountData())
                                                        }
                                                        .map { it.toReauthenticatedAccountData() }
                                                        .doOnError { throwable ->
                                                            analitica.log(throwable)
                                                        }
                                                        .subscribeOn(schedulersProvider.io)
                                                        .observeOn(schedulersProvider.ui)
                                                        .let { serverAuthenticationData ->
                                                            KPair(serverAuthenticationData, serverAuthenticationState)
                                                        }
                                                        .let { (reauthenticatedAccountData, serverAuthenticationState) ->
                                                            KPair(reauthenticatedAccountData, serverAuthenticationState)
                                                        }
                                                        .let { KPair(it.first, it.second.observeOn(schedulersProvider.ui)) }
                                            }
                                }
                    }

    /**
     * Saves every stored account one by one. A failing save is logged and counted in failure
     * without stopping the others. With three stored accounts and one failing, it emits success=2,
     * failure=1 and keeps the storage. If every save succeeds, or the storage is empty, failure is
     * empty and the storage is cleared. An empty storage emits two empty lists. If the subscriber
     * disposes, it returns without emitting.
     */
    override fun apply(request: ApplyReauthenticationRequest): Single<ReauthenticatedAccountsData> =
            Single.create<ReauthenticatedAccountsData> { emitter ->
                catch_(emitter) {
                    // Checked first, so a subscriber that disposed before the io scheduler ran
                    // this block causes no storage read and no saves.
                    if (emitter.isDisposed) return@catch_

                    // success and failure are fresh lists for each apply call; raw is whatever
                    // getAll returns, iterated once in that order. The returns inside forEach
                    // leave the whole catch_ block, since forEach is inlined, which also skips the
                    // storage clear and the emission.
                    request.storage
                            .getAll()
                            .let { accounts ->
                                mutableListOf<AuthenticatedAccountData>() to accounts
                            }
                            .let { (success, raw) ->
                                Triple(success, mutableListOf<AuthenticatedAccountData>(), raw)
                            }
                            .let { (success, failure, raw) ->
                                raw
                                        .forEach { reauthenticatedAccount ->
                                            if (emitter.isDisposed) return@catch_
                                            // Throwable is caught per account, so one failing save
                                            // neither ends the loop nor reaches the emitter as an
                                            // error.
                                            try {
                                                saveAccountDataUseCase.execute(reauthenticatedAccount.toRequest())
                                                // A save that finished after disposal is not counted
                                                // and no further saves follow. The storage is not
                                                // cleared, so that account stays stored even though
                                                // it was saved.
                                                if (emitter.isDisposed) return@catch_
                                                success.add(reauthenticatedAccount)
                                            } catch (throwable: Throwable) {
                                                // Each failure goes both to analitica and to the
                                                // error log under TAG.
                                                analitica.log(throwable)
                                                logs.e(TAG, throwable)
                                                failure.add(reauthenticatedAccount)
                                            }
                                        }
                                // The loop only reaches this point when no disposal check returned
                                // early, so the two lists together hold every account from raw.
                                success to failure
                            }
                            .let { (success, failure) ->
                                if (failure.isEmpty()) request.storage.clear()
                                // The clear comes before this check, so a subscriber that disposes
                                // after the loop ends gets no result, yet the storage is already
                                // emptied when nothing failed.
                                Pair(
                                        if (!emitter.isDisposed) emitter else return@catch_,
                                        ReauthenticatedAccountsData(success, failure)
                                )
                            }
                            .let { (emitter, reauthenticatedAccountsData) ->
                                emitter.onSuccess(reauthenticatedAccountsData)
                            }
                }
            }
            .doOnSuccess {
                // Runs after every emitted result, including partial ones with failures. It sits
                // before observeOn, so it is called on the io thread that emitted, not on ui. It
                // does not run when apply errors or when the subscriber disposed before emission.
                prepareCurrentAccountUseCase.start()
            }
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
            .doOnError(errorsHandler.rxHandler)

    /**
     * Keeps seven of the fields; referral state, referral screen strings and localized strings are
     * dropped, so only the storing path keeps them, through toAuthenticatedAccountData.
     */
    private fun ServerAuthenticationData.toReauthenticatedAccountData() =
            ReauthenticatedAccountData(
                    account,
                    userPoints,
                    userAccessLevelProperties,
                    posts,
                    instagramUserDataCore,
                    cookies,
                    bundle
            )

    /**
     * Arguments are positional, and this order differs from the other two mappers, with
     * instagramUserDataCore and cookies before posts, so a reordered constructor must be matched
     * here.
     */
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

    /**
     * Builds the save request from a stored account; bundle sits fourth here, so the order follows
     * PreservationAccountDataUseCase.Request rather than AuthenticatedAccountData.
     */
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

    companion object {
        // Tag for the error log written when a save fails in apply.
        private const val TAG = "ReauthInteractorImpl"
    }
}
