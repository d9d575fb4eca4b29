/*
 * Reconciles locally stored accounts with the saved accounts bundle state. Accounts the bundle no
 * longer lists have their namespaces dropped through DropAllDataInteractor, and IComponentsManager
 * then rebuilds user components. When there is no state, no current account, or component creation
 * fails, all data is wiped. init and repartition are both synchronized on the instance, so they
 * never interleave.
 */
package com.braririx.app.managers

import android.util.Log

import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.interactors.DropAllDataInteractor
import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.accounts.AccountsRepository

import javax.inject.Inject

@AppScope
class AccountsDataManagerImpl @Inject constructor(
        private val accountsRepository: AccountsRepository,
        private val accountsBundleStateRepository: AppAccountsBundleStateRepository,
        private val dropAllDataInteractor: DropAllDataInteractor,
        private val componentsManager: IComponentsManager
): AccountsDataManager {

    @Synchronized
    override fun repartition() {
        val state = accountsBundleStateRepository.get()
        val bundle = state?.bundle
        // With no saved state or no stored accounts, everything is wiped. Otherwise a bundle that
        // lists accounts decides which stored accounts survive.
        if(state == null || accountsRepository.isEmpty()) {
            dropAllDataInteractor.dropFull()
        } else if(bundle != null && bundle.accounts.isNotEmpty()) {
            // Selects stored accounts whose id is absent from the bundle. For example, stored ids
            // 1, 2, 3 against bundle ids 1, 3 select account 2, whose namespace is dropped before
            // its record is deleted.
            val forDelete = accountsRepository.all.filter { info ->
                bundle.accounts.none { it.id == info.id }
            }
            forDelete.forEach { info ->
                dropAllDataInteractor.dropFull(namespace = info.namespace)
            }
            accountsRepository.delete(forDelete)
            tryRecreateUserComponentsOrDropFull()
        } else {
            // When the bundle is null or has no accounts, only the current account is kept. It
            // must exist, or currentElseThrow throws, and every other namespace is dropped first.
            accountsRepository.currentElseThrow.also { current ->
                accountsRepository.all.filter { it != current }.forEach { info ->
                    dropAllDataInteractor.dropFull(namespace = info.namespace)
                }
            }
            accountsRepository.leaveOnlyCurrent()
            tryRecreateUserComponentsOrDropFull()
        }
    }

    /**
     * If synchronizing user components fails, all account records are deleted and then all data is
     * dropped.
     */
    private fun tryRecreateUserComponentsOrDropFull() {
        componentsManager.synchronizeUserComponents(
                onFailure = {
                    accountsRepository.deleteAll()
                    dropAllDataInteractor.dropFull()
                }
        )
    }

    @Synchronized
    override fun init() {
        val appAccountsBundleState = accountsBundleStateRepository.get()
        val bundle = appAccountsBundleState?.bundle
        when {
            appAccountsBundleState == null -> {
                dropAllDataInteractor.dropFull()
                Log.e(TAG, "init components - 1-0")
            }
            // When the state has no bundle, only the current account is kept. Its components are
            // rebuilt only if all needed data exists for its namespace; otherwise its secondary
            // data is dropped.
            bundle == null -> {
                when (val current = accountsRepository.current) {
                    null -> {
                        dropAllDataInteractor.dropFull()
                    }
                    else -> {
                        accountsRepository.all.filter { it != current }.forEach {
                            dropAllDataInteractor.dropFull(namespace = it.namespace)
                        }
                        accountsRepository.leaveOnlyCurrent()

                        if (componentsManager.hasAllNeedData(current.namespace)) {
                            componentsManager.recreateUserComponents()
                            // Recreation is checked afterwards, and if components were not
                            // created, all data is wiped.
                            if (!componentsManager.isUserComponentsCreated()) {
                                dropAllDataInteractor.dropFull()
                            }
                        } else {
                            dropAllDataInteractor.dropSecondary(namespace = current.namespace)
                        }
                    }
                }
            }
            else -> {
                val forDelete = accountsRepository.all.filter { info ->
                    bundle.accounts.none { it.id == info.id }
                }
                forDelete.forEach { info ->
                    dropAllDataInteractor.dropFull(namespace = info.namespace)
                }
                accountsRepository.delete(forDelete)
                when(accountsRepository.current) {
                    null -> {
                        dropAllDataInteractor.dropFull()
                    }
                    else -> {
                        // If any remaining account lacks needed data, secondary data is dropped
                        // and the method returns. This skips recreation and the dump at the end.
                        for(info in accountsRepository.all) {
                            if(!componentsManager.hasAllNeedData(info.namespace)) {
                                dropAllDataInteractor.dropSecondary()
                                return
                            }
                        }
                        componentsManager.recreateUserComponents()
                        if (!componentsManager.isUserComponentsCreated()) {
                            dropAllDataInteractor.dropFull()
                        }
                    }
                }
            }
        }

        // Logs the components state under TAG on every path except the early return above.
        componentsManager.dump(TAG)
    }

    companion object {
        private const val TAG = "AccountsManagerImpl"
    }

}
