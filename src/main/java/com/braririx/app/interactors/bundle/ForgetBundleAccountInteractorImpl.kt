/*
 * Drops all data in the account's namespace, calls AccountsDataManager.repartition, then decides
 * whether the app can carry on. If the accounts repository is empty or user components are no
 * longer actual, it routes to the logout screen and returns false.
 */
package com.braririx.app.interactors.bundle

import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.IComponentsManager
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.DropAllDataInteractor
import com.braririx.app.managers.AccountsDataManager
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.accounts.AccountsRepository
import javax.inject.Inject

class ForgetBundleAccountInteractorImpl @Inject constructor(
        private val errorsHandler: ErrorsHandler,
        private val activityRouter: ActivityRouter,
        private val componentsManager: IComponentsManager,
        private val accountsRepository: AccountsRepository,
        private val accountsDataManager: AccountsDataManager,
        private val dropAllDataInteractor: DropAllDataInteractor
) : ForgetBundleAccountInteractor {

    override suspend fun executeSuspended(account: AccountInfo): Boolean =
            errorsHandler.catchExceptions {
                // Order matters: the drop and the repartition must finish before the checks below,
                // which read the resulting state.
                dropAllDataInteractor.dropFull(account.namespace)
                accountsDataManager.repartition()

                // Example: with an empty repository the user goes to logout and false is returned,
                // even when components are still actual.
                if (accountsRepository.isEmpty() || !componentsManager.isUserComponentsActual()) {
                    activityRouter.rewindToLogoutScreen()
                    false
                } else {
                    true
                }
            } ?: false
}
