/*
 * Implements the view for the presenter: setState wraps the state in a SetStateCommand, records it
 * in the command queue and calls setState on each attached view.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.server

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

open class `MvpServerAttachAccountView$$State` : MvpViewState<MvpServerAttachAccountView>(), MvpServerAttachAccountView {
    inner class SetStateCommand(
            @JvmField val state: MvpServerAttachAccountView.ServerAuthenticationState
    ) : ViewCommand<MvpServerAttachAccountView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpServerAttachAccountView) {
            view.setState(state)
        }
    }

    override fun setState(state: MvpServerAttachAccountView.ServerAuthenticationState) {
        SetStateCommand(state).apply {
            mViewCommands.beforeApply(this)
            // With no views attached the command stays queued and afterApply is skipped; the
            // command's apply later replays the state to a view that attaches.
            if (mViews == null || mViews.isEmpty()) {
                return@apply
            }
            for (view in mViews) {
                view.setState(state)
            }
            mViewCommands.afterApply(this)
        }
    }
}
