/*
 * Chooses the starting route. With no stored accounts it routes to the launch screen. Otherwise it
 * checks whether needed data is present and picks the main or reauthentication screen.
 */
package com.braririx.app.interactors.instantiate

import com.braririx.app.interactors.instantiate.InstantiateInteractor.Command
import com.braririx.app.repositories.accounts.AccountsRepository
import io.reactivex.Single
import javax.inject.Inject

class InstantiateInteractorImpl @Inject constructor(
    private val accountsRepository: AccountsRepository
) : InstantiateInteractor {

    override fun instantiate(): Single<Command> = when {
        // The account list is read when instantiate is called, not when the Single is subscribed.
        accountsRepository.all.isEmpty() -> {
            // The explicit type argument types this Single as Command, matching the mapped branch.
            Single.just<Command>(Command.ROUTE_TO_LAUNCH_SCREEN)
        }
        else -> {
            isAllNeedDataPresent().map { isPresent: Boolean ->
                when {
                    isPresent -> Command.ROUTE_TO_MAIN_SCREEN
                    else -> Command.ROUTE_TO_REAUTHENTICATION_SCREEN
                }
            }
        }
    }

    private fun isAllNeedDataPresent(): Single<Boolean> = TODO()

}
