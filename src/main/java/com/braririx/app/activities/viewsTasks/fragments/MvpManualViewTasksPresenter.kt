/*
 * Drives the manual view-tasks screen. On first attach it subscribes to three streams: user
 * points, earned rewards and interactor state updates. It turns each emission into calls on the
 * view state. Every state branch except NONE sets the task, progress, content, retry, skip button
 * and action button together. The public methods pass calls straight to the interactor.
 */
package com.braririx.app.activities.viewsTasks.fragments

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.interactors.views.ManualViewTasksInteractor
import com.braririx.app.model.user.UserPoints
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.userMessages.UserMessagesManager
import javax.inject.Inject
import javax.inject.Named

@InjectViewState
class MvpManualViewTasksPresenter @Inject constructor(
    @Named("user_message_scope") private val messageScope: String,
    private val userPointsRepository: UserPointsRepository,
    private val manualViewTasksInteractor: ManualViewTasksInteractor,
    private val userMessagesManager: UserMessagesManager
) : MvpRxPresenter<MvpManualViewTasksView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Skip starts disabled until a state that allows it arrives.
        viewState.setSkipButtonEnabled(false)

        // When the emitted optional holds points, their karma is shown; when it is empty, the view
        // gets -1 instead.
        userPointsRepository.observeWithStart().bindSubscribe(
            {
                it.map(UserPoints::karma).ifPresent(viewState::setUserKarma)
                it.ifNotPresent { viewState.setUserKarma(-1) }
            }
        )

        // Each reward is destructured to its first component, karma, which is passed to the user
        // messages manager under the injected message scope.
        manualViewTasksInteractor.observeRewardsOnUI().bindSubscribe(
            { (karma) ->
                userMessagesManager.onGottenKarma(messageScope, karma)
            }
        )

        // Only the new value of each update is used; the previous state is ignored.
        manualViewTasksInteractor.observeStateUpdatesOnUI().bindSubscribe(
            { updates ->
                when (val state = updates.new) {
                    is ManualViewTasksInteractor.State.NONE -> {
                        // NONE clears the task and at once asks the interactor to load one, so it
                        // changes no other view flags.
                        viewState.setTask(null)
                        manualViewTasksInteractor.reloadTask()
                    }
                    is ManualViewTasksInteractor.State.LOADING_NEW_TASK -> {
                        viewState.setTask(null)
                        viewState.setProgressVisible(true)
                        viewState.setContentVisible(false)
                        viewState.setRetryVisible(false)
                        viewState.setSkipButtonEnabled(false)
                        viewState.setActionButtonState(MvpManualViewTasksView.ActionButtonState.NONE)
                    }
                    is ManualViewTasksInteractor.State.CONFIRMING_TASK -> {
                        // The task stays visible during confirmation, but skip is disabled and the
                        // action button shows CONFIRMING.
                        viewState.setTask(state.task)
                        viewState.setContentVisible(true)
                        viewState.setProgressVisible(false)
                        viewState.setRetryVisible(false)
                        viewState.setSkipButtonEnabled(false)
                        viewState.setActionButtonState(
                            MvpManualViewTasksView.ActionButtonState.CONFIRMING
                        )
                    }
                    is ManualViewTasksInteractor.State.TASK_LOADED -> {
                        viewState.setTask(state.task)
                        viewState.setContentVisible(true)
                        viewState.setProgressVisible(false)
                        viewState.setRetryVisible(false)
                        // A loaded task can be skipped, and its action carries the karma reward;
                        // for example, a task worth 5 karma yields VIEW(5).
                        viewState.setSkipButtonEnabled(true)
                        viewState.setActionButtonState(
                            MvpManualViewTasksView.ActionButtonState.VIEW(state.task.karmaReward)
                        )
                    }
                    is ManualViewTasksInteractor.State.CAN_GET_REWARD -> {
                        viewState.setTask(state.task)
                        viewState.setContentVisible(true)
                        viewState.setProgressVisible(false)
                        viewState.setRetryVisible(false)
                        viewState.setSkipButtonEnabled(true)
                        viewState.setActionButtonState(
                            MvpManualViewTasksView.ActionButtonState.REWARD(state.task.karmaReward)
                        )
                    }
                    is ManualViewTasksInteractor.State.ERROR_CONFIRM_TASK -> {
                        // Rendered exactly like CAN_GET_REWARD: the task stays visible with the
                        // REWARD action, and the retry panel stays hidden.
                        viewState.setTask(state.task)
                        viewState.setContentVisible(true)
                        viewState.setProgressVisible(false)
                        viewState.setRetryVisible(false)
                        viewState.setSkipButtonEnabled(true)
                        viewState.setActionButtonState(
                            MvpManualViewTasksView.ActionButtonState.REWARD(state.task.karmaReward)
                        )
                    }
                    is ManualViewTasksInteractor.State.ERROR_LOAD_TASK -> {
                        // With no task, only the retry panel shows, the action becomes RETRY and
                        // skip is disabled.
                        viewState.setTask(null)
                        viewState.setRetryVisible(true)
                        viewState.setContentVisible(false)
                        viewState.setProgressVisible(false)
                        viewState.setSkipButtonEnabled(false)
                        viewState.setActionButtonState(
                            MvpManualViewTasksView.ActionButtonState.RETRY
                        )
                    }
                }
            }
        )
    }

    /**
     * These three methods forward directly to the interactor and change nothing here; the view
     * updates only when the observed state stream emits.
     */
    fun performTask() {
        manualViewTasksInteractor.performTask()
    }

    fun reloadTask() {
        manualViewTasksInteractor.reloadTask()
    }

    fun confirmTask() {
        manualViewTasksInteractor.confirmTask()
    }
}
