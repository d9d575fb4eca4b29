/*
 * Refreshes the accounts bundle state through the repository on io schedulers, prunes locally
 * stored accounts against the result, then delivers it on the UI scheduler. Pruning runs in
 * doOnSuccess, so it finishes before subscribers see the state, and an exception thrown by a drop
 * turns the Single into an error.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.interactors.operation.DropAccountDataOperation
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Single
import javax.inject.Inject

class UpdateAccountsBundleInteractorImpl @Inject constructor(
        private val accountsBundleRepository: AppAccountsBundleStateRepository,
        private val accountsRepository: AccountsRepository,
        private val schedulersProvider: SchedulersProvider,
        private val dropAccountDataOperation: DropAccountDataOperation,
        private val api: Api
) : UpdateAccountsBundleInteractor {
    override fun executeUI(): Single<AccountsBundleState> {
        return accountsBundleRepository.refresh(
                api,
                schedulersProvider.io,
                schedulersProvider.io
        ).doOnSuccess { state ->
            val (bundle) = state
            // Stored accounts whose id is missing from bundle.accounts are fully dropped; e.g.
            // stored ids 1, 2, 3 against bundle ids 1, 3 drop only 2.
            if (bundle != null) {
                accountsRepository.all.forEach { info ->
                    if (bundle.accounts.find { it.id == info.id } == null) {
                        dropAccountDataOperation.dropFull(info)
                    }
                }
            } else {
                // Without a bundle, only the first stored account is kept and every later one is
                // fully dropped.
                accountsRepository.all.forEachIndexed { index, info ->
                    if (index > 0) {
                        dropAccountDataOperation.dropFull(info)
                    }
                }
            }
        }.observeOn(schedulersProvider.ui)
    }
}
