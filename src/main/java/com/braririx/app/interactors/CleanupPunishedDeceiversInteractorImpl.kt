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

    @Volatile
    private var job: Job? = null

    init {
        // Registered so the manager can call onDestroy and cancel a running cleanup.
        dependencyLifecycleManager.registerWeakObserver(this)
    }

    override fun cleanupOnUI() {
        // The previous run is cancelled, and the new one recorded before it starts, so a finished
        // run can tell whether it was replaced.
        this.job?.cancel()
        Job().also { this.job = it }.let { job ->
            GlobalScope.launch(coroutinesPoolsProvider.io + job) {
                stateHolder.update {
                    it.copy(cleaning = true)
                }
                // Failures are reported to the user and not rethrown, so the flag below is reset
                // after a failure unless a newer run has replaced this one.
                try {
                    suspectsRepository.removePunishedSuspectsBlocking()
                } catch (e: Throwable) {
                    userMessagesBus.send("suspects", e)
                }
                if (this@CleanupPunishedDeceiversInteractorImpl.job === job) {
                    stateHolder.update {
                        it.copy(cleaning = false)
                    }
                }
            }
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
