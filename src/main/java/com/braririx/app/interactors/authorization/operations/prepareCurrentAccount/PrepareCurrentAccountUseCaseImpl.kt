/*
 * Makes sure the repository's current account matches the given one, then asks the components
 * manager to synchronize user components. Both paths pass a lambda that throws
 * IllegalStateException if called.
 */
package com.braririx.app.interactors.authorization.operations.prepareCurrentAccount

import com.braririx.app.di.IComponentsManager
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.accounts.AccountsRepository

import javax.inject.Inject

class PrepareCurrentAccountUseCaseImpl @Inject constructor(
    private val accountsRepository: AccountsRepository,
    private val componentManager: IComponentsManager
) : PrepareCurrentAccountUseCase {

    override fun start(account: AccountInfo) {
        val current = accountsRepository.current
        // Writes only when nothing is current or the current account differs by site id, so
        // repeating the same account skips the blocking write.
        if (current == null || !current.equalsBySiteId(account)) {
            accountsRepository.setCurrentBlocking(account)
        }

        componentManager.synchronizeUserComponents {
            throw IllegalStateException("Account component не создан!")
        }
    }

    override fun start() {
        // This overload leaves the current account as is and only requires at least one stored
        // account; check throws IllegalStateException otherwise.
        check(accountsRepository.all.isNotEmpty()) {
            "Accounts storage empty!"
        }

        componentManager.synchronizeUserComponents {
            throw IllegalStateException("Account component не создан!")
        }
    }
}
