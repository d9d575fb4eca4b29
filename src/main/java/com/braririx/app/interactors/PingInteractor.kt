package com.braririx.app.interactors

import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.account.AccountScope
import com.braririx.app.factories.ApiFactory
import com.braririx.app.model.account.AccountInfo

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Tells the backend the account is back (ping) when its components are made; the entities the
 * answer carries (points, karma, access level, bundle) go to their storages. Failures are dropped:
 * the screens refresh what they show on their own.
 */
@AccountScope
class PingInteractor @Inject constructor(
        private val account: AccountInfo,
        private val apiFactory: ApiFactory,
        private val entitiesUpdater: EntitiesUpdater,
        private val dependencyLifecycleManager: DependencyLifecycleManager
) {

    /**
     * Returns at once; the call runs on IO under the account's lifecycle job.
     */
    fun ping() {
        // The account's lifecycle job is the parent, so destroying the account's components
        // cancels a ping that is still running.
        GlobalScope.launch(Dispatchers.IO + dependencyLifecycleManager.job) {
            try {
                // The API is made for this account's namespace.
                val result = apiFactory.create(account.namespace).callFunction("ping")
                // Only an OK answer reaches the storages. A failed answer is dropped, as an
                // exception is.
                if (result.isOk) entitiesUpdater.from(result)
            } catch (ignored: Throwable) {
            }
        }
    }
}
