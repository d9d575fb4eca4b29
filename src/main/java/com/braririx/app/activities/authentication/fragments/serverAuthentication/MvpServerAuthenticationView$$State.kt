package com.braririx.app.activities.authentication.fragments.serverAuthentication

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `MvpServerAuthenticationView$$State` : MvpViewState<MvpServerAuthenticationView>(), MvpServerAuthenticationView {
    override fun setState(state: MvpServerAuthenticationView.ServerAuthenticationState) {
        val command = SetStateCommand(state)
        // The command is recorded before the no-view check, so a view that attaches later still
        // receives this state. AddToEndSingleStrategy keeps only the latest setState.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setState(state)
        }

        // This is reached only when at least one view was attached.
        mViewCommands.afterApply(command)
    }

    inner class SetStateCommand(val state: MvpServerAuthenticationView.ServerAuthenticationState) : ViewCommand<MvpServerAuthenticationView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpServerAuthenticationView) {
            view.setState(state)
        }
    }
}
