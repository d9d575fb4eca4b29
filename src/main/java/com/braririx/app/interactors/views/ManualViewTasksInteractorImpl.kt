/*
 * Drives the manual view-task flow: it loads a task, opens the task's post in an external app and
 * times the view, then confirms the task for a reward. Progress is published through the shared
 * stateHolder, so each public method checks the current state before acting. The normal order is
 * reloadTask (to TASK_LOADED), then performTask (to CAN_GET_REWARD), then confirmTask. During
 * performTask, a foreground ManualViewTaskService shows the timer while the user is outside the
 * app, and activity lifecycle events tear that service down. Rewards are pushed through a relay
 * that observers read on the UI scheduler.
 */
package com.braririx.app.interactors.views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager.GET_ACTIVITIES
import android.content.pm.PackageManager.NameNotFoundException
import android.net.Uri
import android.util.Log

import androidx.lifecycle.Lifecycle

import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.interactors.StateHolder
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.interactors.StateOwnerImplementation
import com.braririx.app.interactors.views.ManualViewTasksInteractor.Reward
import com.braririx.app.interactors.views.ManualViewTasksInteractor.State
import com.braririx.app.repositories.ManualViewTasksRepository
import com.braririx.app.service.views.ManualViewTaskService
import com.braririx.app.service.views.ManualViewTaskServiceRunner
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.SchedulersProvider
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.coroutines.coroutineContext
import kotlin.math.max

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

@Suppress("MemberVisibilityCanBePrivate")
class ManualViewTasksInteractorImpl(
        private val context: Context,
        private val repository: ManualViewTasksRepository,
        private val analitica: Analitica,
        private val userMessagesBus: UserMessagesBus,
        private val activityRouter: ActivityRouter,
        private val lifecycleManager: DependencyLifecycleManager,
        private val schedulers: SchedulersProvider,
        private val pools: CoroutinesPoolsProvider,
        private val messageScope: String,
        private val userMessagesManager: UserMessagesManager,
        stateHolderFactory: StateHolderFactory
): ManualViewTasksInteractor, StateOwnerImplementation<State> {
    /**
     * Starts in NONE_STATE, so performTask and confirmTask do nothing until reloadTask has stored
     * a loaded task.
     */
    override val stateHolder: StateHolder<State> = stateHolderFactory.create(State.NONE_STATE)

    /**
     * A PublishRelay keeps no past items, so a reward sent before anyone subscribes is lost.
     */
    private val rewardsRelay: PublishRelay<Reward> = PublishRelay.create()

    init {
        // The subscription is added to lifecycleManager.disposables, so it lasts only as long as
        // that manager does.
        lifecycleManager.disposables.add(
                activityRouter.observeLifecycleStateEvents()
                        .map { it.second }
                        .subscribe { event ->
                            when (event) {
                                // Back in the app, the service's message is removed and it leaves
                                // the foreground, but it stays connected for a later performTask.
                                Lifecycle.Event.ON_RESUME -> {
                                    val state = ManualViewTaskServiceRunner.state()
                                    if (state is ManualViewTaskServiceRunner.State.CONNECTED) {
                                        state.service.cancelMessage()
                                        state.service.stopForeground()
                                    }
                                }
                                // On destroy the service is also stopped, because nothing will
                                // stop it once the activity is gone.
                                Lifecycle.Event.ON_DESTROY -> {
                                    val state = ManualViewTaskServiceRunner.state()
                                    if (state is ManualViewTaskServiceRunner.State.CONNECTED) {
                                        state.service.cancelMessage()
                                        state.service.stopForeground()
                                        state.service.stopSelf()
                                    }
                                }
                                else -> {
                                }
                            }
                        }
        )
    }

    override fun observeRewardsOnUI(): Observable<Reward> {
        // confirmTask calls accept on the io pool, so this hop makes subscribers receive rewards
        // on the UI thread.
        return rewardsRelay.observeOn(schedulers.ui)
    }

    override fun reloadTask() {
        val oldInteractorState = stateHolder.state
        // Ignores the call while a load or confirm is in flight, so requests cannot overlap and a
        // pending confirm is not overwritten.
        if (oldInteractorState is State.LOADING_NEW_TASK ||
                oldInteractorState is State.CONFIRMING_TASK) {
            return
        }
        stateHolder.update { State.LOADING_NEW_TASK }
        // Parented to lifecycleManager.job, so the load is cancelled along with that job.
        GlobalScope.launch(pools.ui + lifecycleManager.job) {
            try {
                val task = withContext(pools.io) {
                    repository.get()
                }
                // If the repository returns null, the !! throws and the catch below sets
                // ERROR_LOAD_TASK.
                stateHolder.update { State.TASK_LOADED(task!!) }
            } catch (thr: Throwable) {
                // The pause applies only when the previous attempt had also failed, so repeated
                // retries do not flip back to an error instantly.
                if (oldInteractorState is State.ERROR_LOAD_TASK ||
                        oldInteractorState is State.ERROR_CONFIRM_TASK) {
                    delay(1500)
                }
                // IOExceptions are treated as ordinary network failures and are not sent to
                // analytics.
                if (thr !is IOException) {
                    analitica.log(thr)
                    log(thr)
                }
                // An OtherJsMethodResultException with resultCode 1 is not shown to the user;
                // every other error is sent to the message bus.
                if (thr !is OtherJsMethodResultException ||
                        thr.result.resultCode != 1) {
                    userMessagesBus.send(messageScope, thr)
                }
                stateHolder.update { State.ERROR_LOAD_TASK }
            }
        }
    }

    /**
     * Holds the coroutine started by awaitServiceUI, so a new performTask can cancel the one
     * before it.
     */
    private var performTaskJob: Job? = null

    override fun performTask() {
        // Only the TASK_LOADED state carries a task that can be performed; any other state logs an
        // error and returns.
        val task = (stateHolder.state as? State.TASK_LOADED)?.task
        if (task == null) {
            Log.e(TAG, "Task is null!")
            return
        }

        // The flow starts only from a resumed activity, because the timer below treats a resumed
        // activity as the user having come back.
        val activityLifecycleState = activityRouter.currentLifecycleState ?: return
        if (activityLifecycleState != Lifecycle.State.RESUMED) return
        // If the service is not yet connected, each failure pass starts it and waits 32 ms before
        // awaitServiceUI checks again.
        awaitServiceUI(
                failure = {
                    ManualViewTaskServiceRunner.run(context)
                    delay(32)
                },
                success = {
                    val srvc = it
                    val activity = activityRouter.currentActivity()
                    if (activity != null) {
                        // The lifecycle is checked again because the wait for the service can
                        // outlast the resumed state.
                        if (activityRouter.currentLifecycleState != Lifecycle.State.RESUMED) return@awaitServiceUI
                        // The check uses the package manager; if the package is missing, the user
                        // is told to install the app and the task stays TASK_LOADED.
                        if (!isAppInstalled(activity, INSTAGRAM_PACKAGE_NAME)) {
                            userMessagesManager.onNeedInstagramOfficialApp(messageScope)
                            return@awaitServiceUI
                        }

                        try {
                            // Setting the package limits the view intent to that app. NEW_TASK is
                            // needed because the intent is started from the service, not from an
                            // activity.
                            val intent = Intent(ACTION_VIEW, Uri.parse(task.post.externalPostURL))
                                    .apply {
                                        `package` = INSTAGRAM_PACKAGE_NAME
                                        flags = FLAG_ACTIVITY_NEW_TASK
                                    }
                            srvc.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // The package can be installed yet unable to handle the URL; this is
                            // treated the same as a missing app.
                            analitica.log(e)
                            userMessagesManager.onNeedInstagramOfficialApp(messageScope)
                            return@awaitServiceUI
                        }
                    } else {
                        // With no current activity, the task moves to ERROR_CONFIRM_TASK, which
                        // confirmTask also accepts.
                        stateHolder.update { State.ERROR_CONFIRM_TASK(task) }
                        // cancel marks this job as cancelled and yield then throws
                        // CancellationException, so no later step runs.
                        coroutineContext.cancel()
                        yield()
                        return@awaitServiceUI
                    }
                    srvc.startForeground(45_000)
                    srvc.showMessage(ManualViewTaskService.Message.PREPARING(task.proofType))

                    delay(3500)

                    val thresholdSeconds = max(task.thresholdSeconds, 5) - 3
                    val startMills = System.currentTimeMillis()
                    val completeMills = startMills + thresholdSeconds * 1000L
                    var lastShownSeconds = -1L

                    while (true) {
                        // Polls every 96 ms. Example: thresholdSeconds 30 gives max(30,5)-3 = 27,
                        // so the timer counts 27, 26, … and a value of 2 still gives 2 because the
                        // floor is 5. The message is refreshed only when the whole-second value
                        // changes.
                        delay(96)
                        val now = System.currentTimeMillis()
                        val elapsedSeconds = (now - startMills).let { TimeUnit.MILLISECONDS.toSeconds(it) }
                        val secondsLeft = thresholdSeconds - elapsedSeconds
                        if (lastShownSeconds != secondsLeft) {
                            srvc.showMessage(ManualViewTaskService.Message.TIMER(secondsLeft.toInt()))
                            lastShownSeconds = secondsLeft
                        }
                        val isComplete = now >= completeMills
                        // Returning to the app before the timer ends aborts the task
                        if (activityRouter.currentLifecycleState == Lifecycle.State.RESUMED && !isComplete) return@awaitServiceUI
                        if (isComplete) break
                    }
                    srvc.showMessage(ManualViewTaskService.Message.COMPLETE)
                    stateHolder.update { State.CAN_GET_REWARD(task) }
                }
        )
    }

    /**
     * Accepts CAN_GET_REWARD or ERROR_CONFIRM_TASK, so a failed confirm can be retried with the
     * same task; any other state does nothing.
     */
    override fun confirmTask() {
        val state = stateHolder.state
        val task = when (state) {
            is State.CAN_GET_REWARD -> {
                state.task
            }
            is State.ERROR_CONFIRM_TASK -> {
                state.task
            }
            else -> {
                null
            }
        }
        if (task != null) {
            stateHolder.update { State.CONFIRMING_TASK(task) }
            // Unlike reloadTask, this launch is not tied to lifecycleManager.job.
            GlobalScope.launch(pools.ui) {
                // Records whether a status branch has already set the final state, so the shared
                // code after the switch does not overwrite it.
                var stateHasBeenUpdated = false
                try {
                    withContext(pools.io) {
                        val result = repository.confirm(task)
                        val status = result.status
                        when (status) {
                            is ManualViewTasksRepository.ConfirmStatus.OK -> {
                                // An OK status emits the reward and leaves the state change to the
                                // step after withContext.
                                rewardsRelay.accept(Reward(status.karmaReward))
                            }
                            is ManualViewTasksRepository.ConfirmStatus.LIMIT -> {
                                // A LIMIT status is shown as a load error, so the next step is a
                                // reload rather than a retry.
                                stateHasBeenUpdated = true
                                stateHolder.update { State.ERROR_LOAD_TASK }
                            }
                            is ManualViewTasksRepository.ConfirmStatus.UNDEFINED,
                            is ManualViewTasksRepository.ConfirmStatus.DIFFERENT_PROOF_TYPE,
                            is ManualViewTasksRepository.ConfirmStatus.NOT_BOOKMARKED,
                            is ManualViewTasksRepository.ConfirmStatus.ALREADY_CONFIRMED,
                            is ManualViewTasksRepository.ConfirmStatus.CORRUPTED_HASH,
                            is ManualViewTasksRepository.ConfirmStatus.CORRUPTED_RESULT,
                            is ManualViewTasksRepository.ConfirmStatus.BROKEN,
                            is ManualViewTasksRepository.ConfirmStatus.FRAUD_TOKEN,
                            is ManualViewTasksRepository.ConfirmStatus.PARSE_ERROR,
                            is ManualViewTasksRepository.ConfirmStatus.TOO_EARLY,
                            is ManualViewTasksRepository.ConfirmStatus.NOT_LIKED -> {
                                // Each rejection status clears the task, so it cannot be confirmed
                                // again.
                                stateHasBeenUpdated = true
                                stateHolder.update { State.NONE_STATE }
                            }
                        }
                        // The jsResult is passed to the message bus for every status, including
                        // OK.
                        userMessagesBus.handle(messageScope, result.jsResult)
                    }
                    if (!stateHasBeenUpdated) {
                        stateHolder.update { State.NONE }
                    }
                } catch (thr: Throwable) {
                    if (thr !is IOException) {
                        analitica.log(thr)
                        log(thr)
                    }
                    userMessagesBus.send(messageScope, thr)
                    // An exception after a branch has set the state keeps that state; otherwise
                    // the task is kept in ERROR_CONFIRM_TASK for a retry.
                    if (!stateHasBeenUpdated) {
                        stateHolder.update { State.ERROR_CONFIRM_TASK(task) }
                    }
                }
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false.
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, GET_ACTIVITIES)
            true
        } catch (e: NameNotFoundException) {
            false
        }
    }

    /**
     * Loops on the UI pool until ManualViewTaskServiceRunner reports CONNECTED, then runs success
     * once. Cancelling performTaskJob first means only the latest performTask stays active.
     */
    private fun awaitServiceUI(
        failure: suspend () -> Unit,
        success: suspend (ManualViewTaskService) -> Unit
    ) {
        performTaskJob?.cancel()
        performTaskJob = GlobalScope.launch(pools.ui + lifecycleManager.job) {
            while (true) {
                val state = ManualViewTaskServiceRunner.state()
                if (state is ManualViewTaskServiceRunner.State.CONNECTED) {
                    success(state.service)
                    // A return@awaitServiceUI inside success leaves only the lambda, so this break
                    // is what ends the loop.
                    break
                } else {
                    failure()
                }
            }
        }
    }

    private fun log(thr: Throwable) {}

    companion object {
        private const val TAG = "ManualViewTasksInteractorImpl"
        private const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"
    }
}
