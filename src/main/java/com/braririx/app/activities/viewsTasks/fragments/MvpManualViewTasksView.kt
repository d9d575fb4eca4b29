/*
 * Declares the screen contract a presenter drives: the current task, the user's karma, the action
 * button, the skip button and three visibility toggles for progress, content and retry. Every
 * method is marked AddToEndSingleStrategy, so the state class keeps only each setter's latest call
 * for replay.
 */
package com.braririx.app.activities.viewsTasks.fragments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.views.ManualViewTask

interface MvpManualViewTasksView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTask(task: ManualViewTask?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUserKarma(amount: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setActionButtonState(state: ActionButtonState)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSkipButtonEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProgressVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setContentVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRetryVisible(visible: Boolean)

    /**
     * The button holds one state at a time; VIEW and REWARD carry a karma amount, and the other
     * states carry no data.
     */
    sealed class ActionButtonState {
        object NONE : ActionButtonState()
        object CONFIRMING : ActionButtonState()
        data class VIEW(val karma: Int) : ActionButtonState()
        data class REWARD(val karma: Int) : ActionButtonState()
        object RETRY: ActionButtonState()
        object PROGRESS: ActionButtonState()
    }
}
