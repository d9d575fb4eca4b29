/*
 * Moxy view state for MvpCheckSuspectsView that records each call as a command and forwards it to
 * the attached views. beforeApply queues the command before any view is checked, so a call made
 * with no view attached is kept and later replayed through the command's apply. afterApply runs
 * only after forwarding.
 */
package com.braririx.app.fragments.suspects

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

open class `MvpCheckSuspectsView$$State` : MvpViewState<MvpCheckSuspectsView>(), MvpCheckSuspectsView {

    override fun setCheckingSuspectsState(state: CheckingSuspectsState) {
        val command = SetCheckingSuspectsStateCommand(state)
        mViewCommands.beforeApply(command)
        // With no attached views the call stops here, leaving the command that beforeApply queued
        // for later replay.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setCheckingSuspectsState(state)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the argument for replay; its name and AddToEndSingleStrategy let the queue replace an
     * earlier command of the same kind.
     */
    inner class SetCheckingSuspectsStateCommand constructor(@JvmField val state: CheckingSuspectsState) : ViewCommand<MvpCheckSuspectsView>("setCheckingSuspectsState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpCheckSuspectsView) {
            view.setCheckingSuspectsState(state)
        }
    }

    /**
     * Same record-then-forward order as above, for the suspect count.
     */
    override fun setSuspectsCount(suspects: Int) {
        val command = SetSuspectsCountCommand(suspects)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setSuspectsCount(suspects)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetSuspectsCountCommand constructor(@JvmField val suspects: Int) : ViewCommand<MvpCheckSuspectsView>("setSuspectsCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpCheckSuspectsView) {
            view.setSuspectsCount(suspects)
        }
    }

    /**
     * Same record-then-forward order, for the search direction.
     */
    override fun setSearchDirection(direction: MvpCheckSuspectsView.SearchDirection) {
        val command = SetSearchDirectionCommand(direction)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setSearchDirection(direction)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetSearchDirectionCommand constructor(@JvmField val direction: MvpCheckSuspectsView.SearchDirection) : ViewCommand<MvpCheckSuspectsView>("setSearchDirection", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpCheckSuspectsView) {
            view.setSearchDirection(direction)
        }
    }
}
