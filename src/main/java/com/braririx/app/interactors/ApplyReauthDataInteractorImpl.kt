/*
 * Takes every account held in the reauthentication temporary storage and saves each through the
 * preservation use case, sorting accounts into succeeded and failed lists. If at least one save
 * succeeds, the user components are released and recreated, and the result reports whether they
 * are actual afterwards. If no account saves, the result is false and the components are left
 * alone. An error that reaches the Single is turned into a false result, so subscribers never see
 * an error signal. The work runs on the io scheduler, and the result is delivered on the ui
 * scheduler.
 */
package com.braririx.app.interactors

import com.braririx.AppLogs
import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.reauthentication.ReauthScope
import com.braririx.app.interactors.authorization.authentication.AuthenticatedAccountData
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase
import com.braririx.app.model.LocalizedStrings
import com.braririx.app.model.ReferralState
import com.braririx.app.model.ReferralSystemScreenStrings
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.user.InstagramUserDataCore
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.posts.PostsPack
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem

import io.reactivex.Single

import javax.inject.Inject

@ReauthScope
class ApplyReauthDataInteractorImpl
@Inject constructor(
        private val temporaryStorage: ReauthenticatedAccountsTemporaryStorage,
        private val schedulersProvider: SchedulersProvider,
        private val saveUseCase: PreservationAccountDataUseCase,
        private val componentsManager: IComponentsManager
) : ApplyReauthDataInteractor {

    companion object {
        /**
         * Log tag for the success and failure account lists written below.
         */
        private const val TAG = "ApplyReauthDataInteractorImpl"
    }

    override fun executeOnUI(): Single<ApplyReauthDataInteractor.Result> {
        return emmitItem {
            val receivedData = temporaryStorage.getAll()

            val successAccounts = mutableListOf<AuthenticatedAccountData>()
            val failureAccounts = mutableListOf<AuthenticatedAccountData>()

            // Each save is wrapped on its own in runCatching, so a throw for one account is
            // recorded as a failure and the remaining accounts are still processed.
            receivedData.forEach { account ->
                runCatching {
                    saveUseCase.execute(
                            with(account) {
                                // Every stored field of the account is passed positionally, so the
                                // argument order must match the Request constructor's parameter
                                // order.
                                PreservationAccountDataUseCase.Request(
                                        this.account,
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
                    )
                }.onSuccess {
                    successAccounts.add(account)
                }.onFailure { _ ->
                    failureAccounts.add(account)
                }
            }

            if (successAccounts.isNotEmpty())
                AppLogs.i(TAG, {
                    "success accounts: $successAccounts"
                })

            if (failureAccounts.isNotEmpty())
                AppLogs.e(TAG, {
                    "failure accounts: $failureAccounts"
                })

            // Example: with three stored accounts where one save throws, two succeed, the
            // components are rebuilt and the result depends on isUserComponentsActual. If all
            // three throw, the result is Result(false) and nothing is rebuilt.
            return@emmitItem when {
                successAccounts.isNotEmpty() -> {
                    // Release runs before recreate. The check on the next step reads the state
                    // after recreation.
                    componentsManager.apply {
                        releaseUserComponents()
                        recreateUserComponents()
                    }
                    if (componentsManager.isUserComponentsActual())
                        ApplyReauthDataInteractor.Result(true)
                    else
                        ApplyReauthDataInteractor.Result(false)
                }
                else -> ApplyReauthDataInteractor.Result(false)
            }
        }.onErrorReturn {
            // A throw outside the per-account catch, such as from getAll or the components
            // manager, ends here as a failed result rather than an error.
            return@onErrorReturn ApplyReauthDataInteractor.Result(false)
        }.subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)
    }
}
