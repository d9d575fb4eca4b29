/*
 * Forwards each MvpMessagesView call to every attached view and records it as a command object in
 * the view-state queue, so the strategy of each command decides what views that attach later are
 * replayed. Each override builds its command, passes it to beforeApply, sends the call to the
 * views, then calls afterApply.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.braririx.app.model.user.feed.Message

class `MvpMessagesView$$State` : MvpViewState<MvpMessagesView>(), MvpMessagesView {
    override fun delete(message: Message) {
        val command = DeleteCommand(message)
        mViewCommands.beforeApply(command)
        // beforeApply has already run when this returns early, so with no attached view the
        // command is still queued under its strategy; afterApply is reached only after at least
        // one view received the call.
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach { it.delete(message) }
        mViewCommands.afterApply(command)
    }

    override fun rollback(message: Message) {
        val command = RollbackCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach { it.rollback(message) }
        mViewCommands.afterApply(command)
    }

    /**
     * Replays rollback on a view under OneExecutionStateStrategy, unlike DeleteCommand, which uses
     * AddToEndStrategy.
     */
    inner class RollbackCommand internal constructor(val message: Message) : ViewCommand<MvpMessagesView>("rollback", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MvpMessagesView) {
            view.rollback(message = message)
        }
    }

    inner class DeleteCommand internal constructor(val message: Message) : ViewCommand<MvpMessagesView>("delete", AddToEndStrategy::class.java) {
        override fun apply(view: MvpMessagesView) {
            view.delete(message = message)
        }
    }
}
