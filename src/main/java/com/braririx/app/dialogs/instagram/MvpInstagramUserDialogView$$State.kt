/*
 * View state for the user dialog. Each view method wraps its call in a command, lets the command
 * queue apply that command's strategy, forwards the call to every attached view, and then marks
 * the command as applied. Moxy replays the commands kept in the queue through apply to views that
 * attach later. Progress and content both pass the content_layout_state tag to
 * AddToEndSingleUniqueTagStrategy, while onExit uses SingleStateStrategy.
 */
package com.braririx.app.dialogs.instagram

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy
import com.braririx.app.storages.instagram.InstSimplePostEntity
import com.braririx.app.storages.instagram.InstUserEntity

class `MvpInstagramUserDialogView$$State` : MvpViewState<MvpInstagramUserDialogView>(),
    MvpInstagramUserDialogView {
    override fun showProgress() {
        val command = ShowProgressCommand()
        // beforeApply runs even when no view is attached, so the command is stored for later
        // replay; afterApply runs only when at least one view has received the call.
        super.mViewCommands.beforeApply(command)
        super.mViews?.let {
            if (!it.isEmpty()) {
                for (view in it) view.showProgress()
                super.mViewCommands.afterApply(command)
            }
        }
    }

    inner class ShowProgressCommand : ViewCommand<MvpInstagramUserDialogView>(
        "content_layout_state",
        AddToEndSingleUniqueTagStrategy::class.java) {

        override fun apply(view: MvpInstagramUserDialogView?) {
            view!!.showProgress()
        }
    }

    override fun showContent(data: Pair<InstUserEntity, List<InstSimplePostEntity>>) {
        val command = ShowContentCommand(data)
        super.mViewCommands.beforeApply(command)
        super.mViews?.let {
            if (!it.isEmpty()) {
                for (view in it) view.showContent(data)
                super.mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Holds the loaded user and posts so that a view attaching later can be shown the same
     * content.
     */
    inner class ShowContentCommand(val data: Pair<InstUserEntity, List<InstSimplePostEntity>>) :
        ViewCommand<MvpInstagramUserDialogView>(
            "content_layout_state",
            AddToEndSingleUniqueTagStrategy::class.java) {

        override fun apply(view: MvpInstagramUserDialogView?) {
            view!!.showContent(data)
        }
    }

    override fun onExit() {
        val command = OnExitCommand()
        super.mViewCommands.beforeApply(command)
        super.mViews?.let {
            if (!it.isEmpty()) {
                for (view in it) view.onExit()
                super.mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Under SingleStateStrategy this command replaces everything queued, so a view that attaches
     * after exit receives only onExit.
     */
    inner class OnExitCommand : ViewCommand<MvpInstagramUserDialogView>(
            "onExit",
            SingleStateStrategy::class.java) {

        override fun apply(view: MvpInstagramUserDialogView?) {
            view!!.onExit()
        }
    }
}
