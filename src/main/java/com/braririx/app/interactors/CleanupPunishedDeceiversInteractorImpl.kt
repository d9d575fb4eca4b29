package com.braririx.app.interactors

import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.account.AccountScope
import com.braririx.app.repositories.SuspectsRepository
import com.braririx.app.userMessages.UserMessagesBus

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AccountScope
class CleanupPunishedDeceiversInteractorImpl @Inject constructor(
    dependencyLifecycleManager: DependencyLifecycleManager,
    private val suspectsRepository: SuspectsRepository,
    private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
    private val userMessagesBus: UserMessagesBus,
    stateHolderFactory: StateHolderFactory
): CleanupPunishedDeceiversInteractor,
    DependencyLifecycleManager.Owner,
    StateOwnerImplementation<CleanupPunishedDeceiversInteractor.State> {
    /**
     * Starts from STUB, so observers see cleaning = false until the first run.
     */
    override val stateHolder: StateHolder<CleanupPunishedDeceiversInteractor.State> =
        stateHolderFactory.create(CleanupPunishedDeceiversInteractor.State.STUB)

    private var job: Job? = null

    init {
        // Registered so the manager can call onDestroy and cancel a running cleanup.
        dependencyLifecycleManager.registerWeakObserver(this)
    }

    override fun cleanupOnUI() {
        // Inside also, this.job is still the previous run, because the property is only assigned
        // after also returns.
        job = Job().also { job ->
            GlobalScope.launch(coroutinesPoolsProvider.io + job) {
                stateHolder.update {
                    it.copy(cleaning = true)
                }
                // Failures are reported to the user and not rethrown, so the flag below is always
                // reset after a failure.
                try {
                    suspectsRepository.removePunishedSuspectsBlocking()
                } catch (e: Throwable) {
                    userMessagesBus.send("suspects", e)
                }
                stateHolder.update {
                    it.copy(cleaning = false)
                }
            }
            // cancel the previous run before replacing it
            this.job?.cancel()
        }
    }

    /**
     * Cancels an in-flight cleanup when the scope is torn down.
     */
    override fun onDestroy() {
        job?.cancel()
        job = null
    }
}
