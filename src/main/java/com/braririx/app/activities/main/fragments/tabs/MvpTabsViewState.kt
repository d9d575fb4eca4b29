/*
 * Routes updateFragment from the presenter to every attached view through Moxy's command queue.
 */
package com.braririx.app.activities.main.fragments.tabs

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `MvpTabsView$$State` : MvpViewState<MvpTabsView>(), MvpTabsView {

    override fun updateFragment() {
        val updateFragmentCommand = UpdateFragmentCommand()
        // The queue records the command before it is delivered. With OneExecutionStateStrategy
        // this lets a command issued while no view is attached wait for the next attach.
        this.mViewCommands.beforeApply(updateFragmentCommand)

        // With no views, the early return skips afterApply, so the command stays queued.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.updateFragment()
        }

        // Once every view has run it, the command is dropped from the queue, so it is not run
        // again on reattach.
        this.mViewCommands.afterApply(updateFragmentCommand)
    }


    /**
     * Runs when the queue replays the command to a view that has just attached.
     */
    inner class UpdateFragmentCommand internal constructor() : ViewCommand<MvpTabsView>("updateFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MvpTabsView) {
            view.updateFragment()
        }
    }
}
