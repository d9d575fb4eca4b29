/*
 * Collects suspects reported from the UI into a shared buffer and sends them to the repository in
 * batches of up to five, or after a four-second quiet period. punishOnUI marks the suspect as in
 * progress, then a coroutine in this scope adds it to the buffer and either flushes at once or
 * restarts the deferred timer. reportBuffered swaps the buffer out under the lock, makes a
 * blocking repository call and folds each per-id status into the state. onDestroy cancels pending
 * work.
 */
package com.braririx.app.interactors

import com.braririx.AppLogs
import com.braririx.app.MainCoroutineScope
import com.braririx.app.UI
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.account.AccountScope
import com.braririx.app.implementation
import com.braririx.app.interactors.ReportDeceiversInteractor.State
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.repositories.SuspectsRepository
import com.braririx.app.userMessages.UserMessagesBus
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AccountScope
class ReportDeceiversInteractorImpl @Inject constructor(
    private val suspectsRepository: SuspectsRepository,
    private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
    private val userMessagesBus: UserMessagesBus,
    dependencyLifecycleManager: DependencyLifecycleManager,
    stateHolderFactory: StateHolderFactory
): ReportDeceiversInteractor, DependencyLifecycleManager.Owner,
    StateOwnerImplementation<State>, MainCoroutineScope by implementation(TAG) {

    companion object {
        private const val TAG = "PunishDeceiversInteractorImpl"
        /**
         * Максимальный размер буфера запросов
         */
        private const val MAX_BUFFER_SIZE = 5

        /**
         * Через сколько времени произойдет дополнительный запрос в репозиторий
         */
        private const val DEFERRED_REPORT_TIMEOUT = 4000L
    }

    init {
        // Registers as a weak lifecycle observer; onDestroy below cancels the timer and the jobs.
        dependencyLifecycleManager.registerWeakObserver(this)
    }

    override val coroutineContext: CoroutineContext
        get() = coroutinesPoolsProvider.suspects + job

    private val bufferLock = ReentrantLock()

    private var bufferList = ArrayList<SuspectEntity>()

    override val stateHolder: StateHolder<State> =
        stateHolderFactory.create(State.STUB)

    override fun punishOnUI(suspect: SuspectEntity) {
        // A suspect whose id is not in the nothing state is already being reported, so the call
        // logs and returns without buffering it again.
        if (!stateHolder.state.isNothing(suspect.serverId)) AppLogs.e(
            TAG,
            { "Suspect already in updateProgress: $suspect" }
        ).let { return }
        // The in-progress mark is set on the calling thread before the background add, so a
        // repeated call sees it at once.
        stateHolder.update { it.onProgress(suspect.serverId) }

        launch {
            bufferLock.withLock { bufferList.add(suspect) }
            // Adding the fifth suspect gives size 5 >= 5 and flushes immediately; with four, the
            // timer restarts instead.
            if (bufferList.size >= MAX_BUFFER_SIZE) {
                reportBuffered()
            } else {
                deferredReport()
            }
        }
    }

    private suspend fun deferredReport() {
        // Cancelling the previous timer makes the four-second wait count from the latest addition.
        deferredReportJob?.cancel()
        deferredReportJob = launch {
            delay(DEFERRED_REPORT_TIMEOUT)
            reportBuffered()
        }
    }

    private fun reportBuffered() {
        // Only the swap of the buffer is done under the lock; the report itself runs outside it
        val buffer = bufferLock.withLock {
            // An empty buffer returns without a request, for example when the timer fires after a
            // size-triggered flush has already drained it.
            if (bufferList.isEmpty()) return
            val buffered = bufferList
            bufferList = ArrayList()
            buffered
        }

        try {
            val result = suspectsRepository.reportSuspectsBlocking(buffer)
            val punished = HashMap<Long, Int>()
            val nothing = ArrayList<Long>()
            // Any status other than OK puts its id in the nothing list.
            result.statuses.forEach { (id, status) ->
                when(status) {
                    is SuspectsRepository.ReportSuspectResult.OK -> punished[id] = status.karmaPenalty
                    else -> nothing.add(id)
                }
            }
            stateHolder.update { it.append(punished, nothing, result.karmaRewardSum) }
        } catch (e: Throwable) {
            // The whole batch is returned to the nothing state before a cancellation is rethrown,
            // so no id stays in progress.
            stateHolder.update { it.onNothing(buffer.map { suspect -> suspect.serverId }) }
            if (e is CancellationException) throw e
            AppLogs.e(TAG, "", e)
            userMessagesBus.send("suspects", e)
        }
    }

    override fun reset() {
        // The reset runs on the UI dispatcher.
        launch(UI) { stateHolder.setDefault() }
    }

    private var deferredReportJob: Job? = null

    override fun onDestroy() {
        deferredReportJob?.cancel()
        deferredReportJob = null

        cancelJobs()
    }
}
