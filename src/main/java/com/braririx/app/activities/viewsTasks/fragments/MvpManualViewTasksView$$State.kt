/*
 * Implements the view interface as a recording proxy: every setter wraps its argument in a command
 * object, hands it to the inherited command queue, then calls the same setter on each attached
 * view. Each setter has its own command class using AddToEndSingleStrategy, so the queue keeps
 * only the newest call per setter. A view that attaches later is therefore replayed one task, one
 * karma value, one button state and one value per visibility setter, not the whole history. The
 * inner command classes let that replay repeat a call by invoking apply on a newly attached view.
 */
package com.braririx.app.activities.viewsTasks.fragments

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.braririx.app.model.views.ManualViewTask

// Records each view command and forwards it to the attached views, if any
class `MvpManualViewTasksView$$State` : MvpViewState<MvpManualViewTasksView>(), MvpManualViewTasksView {
    override fun setTask(task: ManualViewTask?) {
        val command = SetTaskCommand(task)
        // Recording comes before the early return below, so the call is stored even when no view
        // is attached. With AddToEndSingleStrategy an earlier setTask command is dropped from the
        // queue: setTask(a) then setTask(b) while detached leaves only b to replay.
        mViewCommands.beforeApply(command)
        // With no views attached nothing is forwarded and afterApply is not reached; the stored
        // command waits for the next attach.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setTask(task)
        }
        mViewCommands.afterApply(command)
    }

    override fun setUserKarma(amount: Int) {
        val command = SetUserKarmaCommand(amount)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setUserKarma(amount)
        }
        mViewCommands.afterApply(command)
    }

    override fun setActionButtonState(state: MvpManualViewTasksView.ActionButtonState) {
        val command = SetActionButtonStateCommand(state)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setActionButtonState(state)
        }
        mViewCommands.afterApply(command)
    }

    override fun setSkipButtonEnabled(enabled: Boolean) {
        val command = SetSkipButtonEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setSkipButtonEnabled(enabled)
        }
        mViewCommands.afterApply(command)
    }

    override fun setProgressVisible(visible: Boolean) {
        val command = SetProgressVisibleCommand(visible)
        // As with setTask, only the newest value is kept: setProgressVisible(true) then
        // setProgressVisible(false) before any view attaches replays just false.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setProgressVisible(visible)
        }
        mViewCommands.afterApply(command)
    }

    override fun setContentVisible(visible: Boolean) {
        val command = SetContentVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setContentVisible(visible)
        }
        mViewCommands.afterApply(command)
    }

    override fun setRetryVisible(visible: Boolean) {
        val command = SetRetryVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setRetryVisible(visible)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command captures its argument, null included, at call time, so a replay repeats exactly
     * the value the setter last received; the name string and strategy class go to the ViewCommand
     * base.
     */
    inner class SetTaskCommand(val task: ManualViewTask?) : ViewCommand<MvpManualViewTasksView>("setTask", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpManualViewTasksView) {
            view.setTask(task)
        }
    }

    inner class SetUserKarmaCommand(val amount: Int): ViewCommand<MvpManualViewTasksView>("setUserKarma", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpManualViewTasksView) {
            view.setUserKarma(amount)
        }
    }

    inner class SetActionButtonStateCommand(val state: MvpManualViewTasksView.ActionButtonState): ViewCommand<MvpManualViewTasksView>("setActionButtonState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpManualViewTasksView) {
            view.setActionButtonState(state)
        }
    }

    inner class SetSkipButtonEnabledCommand(val enabled: Boolean): ViewCommand<MvpManualViewTasksView>("setSkipButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpManualViewTasksView) {
            view.setSkipButtonEnabled(enabled)
        }
    }

    inner class SetProgressVisibleCommand(val visible: Boolean): ViewCommand<MvpManualViewTasksView>("setProgressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpManualViewTasksView) {
            view.setProgressVisible(visible)
        }
    }

    inner class SetContentVisibleCommand(val visible: Boolean): ViewCommand<MvpManualViewTasksView>("setContentVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpManualViewTasksView) {
            view.setContentVisible(visible)
        }
    }

    inner class SetRetryVisibleCommand(val visible: Boolean): ViewCommand<MvpManualViewTasksView>("setRetryVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpManualViewTasksView) {
            view.setRetryVisible(visible)
        }
    }
}
