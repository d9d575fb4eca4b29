/*
 * Stands between MvpSpecifyInviterPresenter and its attached views: each view call is wrapped in a
 * command, recorded through mViewCommands by the command's strategy, and then forwarded to every
 * attached view. The command classes repeat the tags and strategies of the annotations on
 * MvpSpecifyInviterView, so a change on one side needs the same change on the other.
 */
package com.braririx.app.activities.authentication.fragments.specifyInviter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

class `MvpSpecifyInviterView$$State`: MvpViewState<MvpSpecifyInviterView>(), MvpSpecifyInviterView {
    override fun onSpecifyInviterStart() {
        val command = OnSpecifyInviterStartCommand()
        // beforeApply runs before the view check, so a command issued while no view is attached is
        // still handed to its strategy, which decides whether it is kept for replay.
        mViewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onSpecifyInviterStart()
        }
        mViewCommands.afterApply(command)
    }

    override fun onSpecifyInviterFinish() {
        val command = OnSpecifyInviterFinishCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onSpecifyInviterFinish()
        }
        mViewCommands.afterApply(command)
    }

    override fun animateOnScreenOut() {
        val command = AnimateOnScreenOutCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.animateOnScreenOut()
        }
        mViewCommands.afterApply(command)
    }


    inner class OnSpecifyInviterStartCommand : ViewCommand<MvpSpecifyInviterView>("specify_inviter_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(mvpView: MvpSpecifyInviterView) {
            mvpView.onSpecifyInviterStart()
        }
    }

    inner class OnSpecifyInviterFinishCommand : ViewCommand<MvpSpecifyInviterView>("specify_inviter_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(mvpView: MvpSpecifyInviterView) {
            mvpView.onSpecifyInviterFinish()
        }
    }

    /**
     * A command under SkipStrategy isn't kept, so an animation requested while no view is attached
     * is lost.
     */
    inner class AnimateOnScreenOutCommand: ViewCommand<MvpSpecifyInviterView>("animateOnScreenOut", SkipStrategy::class.java) {
        override fun apply(mvpView: MvpSpecifyInviterView) {
            mvpView.animateOnScreenOut()
        }
    }
}
