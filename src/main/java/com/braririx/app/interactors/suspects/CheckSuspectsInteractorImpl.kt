/*
 * Runs a check of stored suspects, allowing only one instance at a time. launchSearch refreshes
 * and loads suspects, then walks them one by one by relationId in the direction given by
 * CheckSuspectsDirectionRepository, checks each through the repository and counts the results into
 * the shared State. That State drives the UI and, through the onStateUI subscription made in init,
 * whether the foreground service runs. Remote properties set the pacing, the retry count and a
 * rate limit whose last-run time is stored in SuspectsInteractorPreferences. While that limit
 * holds, launchSearch sends a FrozenEvent instead of starting, and interrupt, toggleState and
 * onDestroy stop the work.
 */
package com.braririx.app.interactors.suspects

import com.chibatching.kotpref.KotprefModel
import com.braririx.app.MainCoroutineScope
import com.braririx.app.R
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.account.AccountScope
import com.braririx.app.implementation
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.interactors.StateOwnerImplementation
import com.braririx.app.interactors.onStateUI
import com.braririx.app.interactors.setDefaultState
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor.CheckingSuspect
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor.FrozenEvent
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor.Operation
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor.State
import com.braririx.app.interactors.updateState
import com.braririx.app.repositories.CheckSuspectsDirectionRepository
import com.braririx.app.repositories.CheckSuspectsDirectionRepository.Direction
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.repositories.NotFoundNextSuspectException
import com.braririx.app.repositories.SuspectsRepository
import com.braririx.app.repositories.SuspectsRepository.CheckSuspectResult
import com.braririx.app.repositories.SuspectsRepository.SelectOrder
import com.braririx.app.service.foreground.ForegroundServiceConnector
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.interrupt
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Account-scoped. Construction throws an Error while an earlier instance is still alive, because
 * init clears the companion free flag and only onDestroy sets it again.
 */
@AccountScope
class CheckSuspectsInteractorImpl @Inject constructor(
        private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
        private val suspectsRepository: SuspectsRepository,
        private val clientAppPropertiesRepository: ClientAppPropertiesRepository,
        private val userMessagesBus: UserMessagesBus,
        private val userMessagesManager: UserMessagesManager,
        private val refreshBrokenSuspectsUseCase: RefreshBrokenSuspectsUseCase,
        private val foregroundServiceConnector: ForegroundServiceConnector,
        private val checkSuspectsDirectionRepository: CheckSuspectsDirectionRepository,
        dependencyLifecycleManager: DependencyLifecycleManager,
        stateHolderFactory: StateHolderFactory
) : CheckSuspectsInteractor, StateOwnerImplementation<State>, DependencyLifecycleManager.Owner, MainCoroutineScope by implementation(TAG) {

    /**
     * Job of the running search. Each launch replaces it, and interrupt and onDestroy clear it.
     */
    private var searchJob: Job? = null

    /**
     * These tuning values are not cached: each access reads clientAppProperties again, so the
     * values in effect can change between iterations of a running check.
     */
    private val retryCountOnError: Int
        get() = clientAppProperties.followers_check_retry_count_on_error
    private val requestIntervalOnErrorMillis: Long
        get() = clientAppProperties.followers_check_request_error_timeout_millis
    private val requestIntervalMillis: Long
        get() = clientAppProperties.followers_check_request_timeout_millis
    /**
     * When true, launchSearch will not start until followersCheckLimitTimeoutMinutes have passed
     * since the stored last check time.
     */
    private val followersCheckCountLimitedByTime
        get() = clientAppProperties.followers_check_count_limited_by_time
    private val followersCheckLimitTimeoutMinutes
        get() = clientAppProperties.followers_check_limit_timeout_minutes
    /**
     * Reaching either the percent or the count condition stamps the last check time. The percent
     * is compared with completed divided by total, so it acts as a fraction such as 0.5.
     */
    private val followersCheckLimitConditionPercent
        get() = clientAppProperties.followers_check_limit_condition_percent
    private val followersCheckLimitConditionCount
        get() = clientAppProperties.followers_check_limit_condition_count
    private val clientAppProperties
        get() = clientAppPropertiesRepository.elseThrow

    override val stateHolder = stateHolderFactory.create(State.STUB)

    /**
     * Parent of every search job, so cancelling it in onDestroy stops a running search. As a
     * SupervisorJob, it is not cancelled when one child search fails.
     */
    private val _job: CompletableJob = SupervisorJob()

    /**
     * Created with no capacity, so each send from launchSearch suspends in its own coroutine until
     * a receiver of frozenEvents takes it.
     */
    private val frozenEventsChannel = Channel<FrozenEvent>()

    /**
     * Catches failures that escape the search coroutine. It reports the error under the service
     * tag and resets the state.
     */
    private val coroutineExceptionsHandler = CoroutineExceptionHandler { _, error ->
        val isCancelled = error is CancellationException
        userMessagesBus.send(FOREGROUND_SERVICE_TAG, error)
        stateHolder.setDefault()
    }

    init {
        // Claims the single-instance flag, which onDestroy releases.
        if (!free.get()) throw Error("NOT FREE!")
        free.set(false)
        // Registered weakly so the manager can call onDestroy when the scope ends.
        dependencyLifecycleManager.registerWeakObserver(this)
        dependencyLifecycleManager.disposables.add(
                onStateUI {
                    try {
                        when(it.currentOperation) {
                            Operation.NONE -> {
                                foregroundServiceConnector.setForeground(FOREGROUND_SERVICE_TAG, false)
                            }
                            else -> {
                                foregroundServiceConnector.setForeground(FOREGROUND_SERVICE_TAG, true)
                            }
                        }
                    } catch (t: Throwable) {
                    }
                }
        )
    }

    /**
     * Synchronized together with interrupt and toggleState. JVM monitors are reentrant, so
     * toggleState can call this method while holding the lock.
     */
    @Synchronized
    override fun launchSearch() {
        val currentOperation = stateHolder.state.currentOperation
        // A sync or check is already running.
        if (currentOperation != Operation.NONE) return
        if (followersCheckCountLimitedByTime) {
            val currentTime = System.currentTimeMillis()
            val lastSuspectsCheckTime = SuspectsInteractorPreferences.lastCheckSuspectsTimeMillis
            // Example: a 60-minute limit and a last check 45 minutes ago give minutes = 45, so
            // FrozenEvent(15) is sent. With the stored default of 0 the interval is huge and
            // nothing is blocked.
            val timeInterval = currentTime - lastSuspectsCheckTime
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeInterval)
            if (minutes < followersCheckLimitTimeoutMinutes) {
                launch {
                    frozenEventsChannel.send(FrozenEvent(followersCheckLimitTimeoutMinutes - minutes))
                }
                return
            }
        }
        // Set before the job starts so a second call returns early at the check above.
        updateState { it.copy(currentOperation = Operation.SYNCHRONIZATION) }

        // Read once, so changing the direction mid-run has no effect on this search.
        val direction = checkSuspectsDirectionRepository.direction

        searchJob?.cancel()
        // Runs on the suspects pool as a child of _job, not of this object's MainCoroutineScope,
        // with the handler above catching errors.
        searchJob = GlobalScope.launch(coroutinesPoolsProvider.suspects + _job + coroutineExceptionsHandler) {

            refreshBrokenSuspectsUseCase.execute()
            suspectsRepository.loadNewSuspectsSuspended()

            // Counted after loading, so newly loaded suspects are included.
            val totalChecksToBeDone = suspectsRepository.getSuspectsCountBlocking()
            var checksCompleted = 0
            // The cursor starts at an extreme. NEWEST first asks for MAX_VALUE minus 1 and then
            // each last seen relationId minus 1. OLDEST mirrors this upward from MIN_VALUE plus 1.
            var lastSuspectRelationId = when(direction) {
                Direction.NEWEST -> Long.MAX_VALUE
                Direction.OLDEST -> Long.MIN_VALUE
            }
            val direct = 1
            val reverse = -1
            val directionStep = when(direction) {
                Direction.NEWEST -> reverse
                Direction.OLDEST -> direct
            }

            // With no suspects, the user is told and the search ends.
            if (totalChecksToBeDone < 1) {
                userMessagesManager.fromResources(R.string.frg_suspects_snackbar_msg_no_suspects_to_check, FOREGROUND_SERVICE_TAG)
                setDefaultStateAndExit()
            }
            updateState { it.copy(suspectsCount = totalChecksToBeDone) }


            // Counts consecutive failures. A successful iteration resets it to zero.
            var connectionErrorsPerRow = 0

            // Ends when every counted suspect is done or when getSuspect returns null.
            checks@while (checksCompleted < totalChecksToBeDone) {
                // Gives cancellation from interrupt or onDestroy a point to take effect between
                // suspects.
                yield()
                // stopped from outside: leave without the final messages
                if (stateHolder.state.currentOperation == Operation.NONE) return@launch
                try {
                    val suspectLocal =
                            when(direction) {
                                Direction.NEWEST -> suspectsRepository.getSuspect(lastSuspectRelationId + directionStep, SelectOrder.NEWEST)
                                Direction.OLDEST -> suspectsRepository.getSuspect(lastSuspectRelationId + directionStep, SelectOrder.OLDEST)
                            }
                                    ?: break@checks
                    // Advanced only after a successful fetch, so a failed iteration retries from
                    // the same cursor.
                    lastSuspectRelationId = suspectLocal.relationId
                    // Shows the suspect as CHECKING with a countdown, then waits
                    // requestIntervalMillis before the request, which spaces requests at least
                    // that far apart.
                    waitingSuspended(requestIntervalMillis) {
                        it.copy(checkingSuspect =
                        CheckingSuspect(
                                avatarURL = suspectLocal.profileAvatarURL,
                                shortLink = suspectLocal.profileShortLink
                        ),
                                currentOperation = Operation.CHECKING,
                                checkingStartedAt = System.currentTimeMillis())
                    }
                    // Each counted result increments checksCompleted inside the updateState
                    // lambda. Only NOT_FOLLOWING also adds to foundDeceivers.
                    when (suspectsRepository.checkSuspect(suspectLocal)) {
                        CheckSuspectResult.NOT_FOLLOWING -> {
                            updateState {
                                checksCompleted++
                                it.copy(checkedSuspects = checksCompleted,
                                        foundDeceivers = stateHolder.state.foundDeceivers + 1)
                            }
                        }
                        CheckSuspectResult.FOLLOWING,
                        CheckSuspectResult.UNKNOWN -> {
                            updateState {
                                checksCompleted++
                                it.copy(checkedSuspects = checksCompleted)
                            }
                        }
                        else -> TODO()
                    }
                    // Example: with 40 suspects, percent 0.5 and count 100, check 20 gives 0.5 and
                    // stamps the time. Every later check stamps it again. The total is at least 1
                    // here, since the loop does not run for 0.
                    if ((checksCompleted.toFloat() / totalChecksToBeDone.toFloat() >= followersCheckLimitConditionPercent) ||
                            (checksCompleted >= followersCheckLimitConditionCount)) {
                        SuspectsInteractorPreferences.lastCheckSuspectsTimeMillis = System.currentTimeMillis()
                    }
                    connectionErrorsPerRow = 0
                } catch (t: Throwable) {
                    val isCancelled = t is CancellationException
                    // After retryCountOnError consecutive failures, the error is reported and the
                    // search ends.
                    connectionErrorsPerRow++
                    if (connectionErrorsPerRow >= retryCountOnError) {
                        userMessagesBus.send(FOREGROUND_SERVICE_TAG, t)
                        setDefaultStateAndExit()
                    }

                    // NotFoundNextSuspectException or cancellation ends the search. Any other
                    // error waits requestIntervalOnErrorMillis and retries.
                    when(t) {
                        is NotFoundNextSuspectException -> setDefaultStateAndExit()
                        else -> {
                            when(isCancelled) {
                                false -> waitingSuspended(requestIntervalOnErrorMillis)
                                else -> setDefaultStateAndExit()
                            }
                        }
                    }
                }
            }

            // Reached when the loop ends normally. A message is shown only if no deceiver was
            // found.
            if (stateHolder.state.foundDeceivers == 0) {
                userMessagesManager.fromResources(R.string.frg_suspects_snackbar_msg_not_found_deceivers, FOREGROUND_SERVICE_TAG)
            }

            // Resets the state so currentOperation leaves SYNCHRONIZATION/CHECKING and the
            // onStateUI subscription can switch the foreground service off.
            setDefaultState()
        }
    }

    /**
     * Cancelling marks the coroutine's own job. The code after the call keeps running until the
     * next suspension point, where the cancellation is thrown.
     */
    private fun CoroutineScope.setDefaultStateAndExit() {
        setDefaultState()
        coroutineContext.cancel()
    }

    /**
     * Publishes a waiting flag with start, end and duration for a countdown. For example, 3000 ms
     * at t = 1000 gives an end of 4000. If the delay is cancelled, the clearing update does not
     * run.
     */
    private suspend fun waitingSuspended(timeMillis: Long) {
        val currentTime = currentTime()
        updateState { it.copy(true, currentTime, currentTime + timeMillis, timeMillis) }
        delay(timeMillis)
        updateState { it.copy(false, 0L, 0L, 0L) }
    }

    /**
     * Same as above, but withMerge adds more fields in the same first update.
     */
    private suspend fun waitingSuspended(timeMillis: Long,
                                         withMerge: (State) -> State) {
        val currentTime = currentTime()
        updateState { withMerge(it.copy(true, currentTime, currentTime + timeMillis, timeMillis)) }
        delay(timeMillis)
        updateState { it.copy(false, 0L, 0L, 0L) }
    }

    private fun currentTime(): Long = System.currentTimeMillis()

    /**
     * Drops the job reference and resets the state. The loop also returns early when it sees NONE
     * at its next iteration.
     */
    @Synchronized override fun interrupt() {
        searchJob.interrupt()
        searchJob = null

        stateHolder.setDefault()
    }

    /**
     * Starts the search when idle and stops it otherwise.
     */
    @Synchronized override fun toggleState() {
        val currentOperation = stateHolder.state.currentOperation
        when(currentOperation) {
            Operation.NONE -> launchSearch()
            else ->  interrupt()
        }
    }

    /**
     * Returns the same channel on every call, so all callers share one stream of events.
     */
    override fun frozenEvents(): ReceiveChannel<FrozenEvent> = frozenEventsChannel

    /**
     * Frees the instance flag and cancels work. Errors from closing the channel are ignored.
     */
    override fun onDestroy() {
        free.set(true)
        _job.cancel()
        searchJob?.cancel()
        searchJob = null
        try {
            frozenEventsChannel.close()
        } catch (t: Throwable) {}
    }

    companion object {
        private const val TAG = "CheckSuspectsInteractor"
        private const val FOREGROUND_SERVICE_TAG = "suspects"
        // only one instance may be alive at a time
        private val free = AtomicBoolean(true)

        /**
         * Kotpref-backed preferences. commitAllPropertiesByDefault makes each write commit
         * synchronously.
         */
        object SuspectsInteractorPreferences : KotprefModel() {
            override val kotprefName: String = "suspects_interactor_prefs.prefs"
            override val kotprefMode: Int = 0
            override val commitAllPropertiesByDefault: Boolean = true
            // The default of 0 means no check has run yet, so the time limit cannot block the
            // first run.
            var lastCheckSuspectsTimeMillis: Long by longPref(0L, "last_check_suspects_time_ms")
        }
    }
}
