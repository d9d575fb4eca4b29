/*
 * Removes an account from the bundle through the API, applies the response's entities and
 * repartitions account data. A response that is not ok raises OtherJsMethodResultException inside
 * catchExceptions. The method returns nothing either way.
 */
package com.braririx.app.interactors.bundle

import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.managers.AccountsDataManager
import com.braririx.app.throwables.OtherJsMethodResultException
import javax.inject.Inject

class UnlinkBundleAccountInteractorImpl @Inject constructor(
        private val api: Api,
        private val errorsHandler: ErrorsHandler,
        private val entitiesUpdater: EntitiesUpdater,
        private val accountsDataManager: AccountsDataManager
) : UnlinkBundleAccountInteractor {

    override suspend fun executeSuspended(accountId: Long) {
        errorsHandler.catchExceptions<Unit> {
            api.deleteUserFromBundle(accountId)
                    .also {
                        // These steps run before the isOk check, so even a failed response is
                        // applied and the accounts are repartitioned before the exception is
                        // thrown.
                        entitiesUpdater.from(it)
                        accountsDataManager.repartition()
                    }
                    .also {
                        if (!it.isOk) {
                            throw OtherJsMethodResultException(it)
                        }
                    }
        }
    }

    companion object {
        private const val TAG = "UnlinkBundleAccountInteractorImpl"
    }
}
