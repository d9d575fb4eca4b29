/*
 * Makes the given account current and repartitions account data. When user components are actual,
 * it refreshes the common data for that account and returns true. Otherwise it routes to the
 * reauth screen and returns false. A null result from catchExceptions also yields false.
 */
package com.braririx.app.interactors.bundle

import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.IComponentsManager
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.managers.AccountsDataManager
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.accounts.AccountsRepository
import javax.inject.Inject

class SwapBundleAccountInteractorImpl @Inject constructor(
        private val accountsRepository: AccountsRepository,
        private val accountsDataManager: AccountsDataManager,
        private val errorsHandler: ErrorsHandler,
        private val componentsManager: IComponentsManager,
        private val activityRouter: ActivityRouter
) : SwapBundleAccountInteractor {

    override suspend fun executeSuspended(account: AccountInfo): Boolean =
        errorsHandler.catchExceptions {
            // The current account is set and the data repartitioned before the components check,
            // so that check is made against the new state.
            accountsRepository.setCurrentBlocking(account)
            accountsDataManager.repartition()

            if (componentsManager.isUserComponentsActual()) {
                // success

                with(componentsManager.accountComponentElseThrow().updateCommonDataInteractor()) {
                    // The component comes from accountComponentElseThrow, so a missing component
                    // ends the block with an exception before any update runs.
                    updateUserPoints()
                    updateUserAccessLevelProperties()
                    updateClientAppProperties()
                    updateAccountsBundleState()
                }

                true
            } else {
                activityRouter.rewindToReauthScreen()
                false
            }
        } ?: false
}
