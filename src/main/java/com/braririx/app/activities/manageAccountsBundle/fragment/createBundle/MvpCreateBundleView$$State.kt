/*
 * Sits between the presenter and any attached views. Each view call is wrapped in a command and
 * recorded, then passed to every attached view. A view that attaches later therefore gets the
 * recorded commands replayed by MvpViewState.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.createBundle

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

class `MvpCreateBundleView$$State` : MvpViewState<MvpCreateBundleView>(), MvpCreateBundleView {

    override fun onCreateBundleStart() {
        val command = OnCreateBundleStartCommand()
        // The command is recorded before attached views are checked, so it is kept even when no
        // view is attached.
        mViewCommands.beforeApply(command)
        mViews?.let {
            if (!it.isEmpty()) {
                it.forEach {
                    it.onCreateBundleStart()
                }
                // afterApply runs only when at least one view actually received the call.
                mViewCommands.afterApply(command)
            }
        }
    }

    override fun onCreateBundleFinish() {
        val command = OnCreateBundleFinishCommand()
        mViewCommands.beforeApply(command)
        mViews?.let {
            if (!it.isEmpty()) {
                it.forEach {
                    it.onCreateBundleFinish()
                }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Both commands pass the same create_bundle_state tag to the strategy, which is how the
     * strategy groups them together.
     */
    inner class OnCreateBundleStartCommand : ViewCommand<MvpCreateBundleView>("create_bundle_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpCreateBundleView) {
            view.onCreateBundleStart()
        }
    }

    inner class OnCreateBundleFinishCommand : ViewCommand<MvpCreateBundleView>("create_bundle_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpCreateBundleView) {
            view.onCreateBundleFinish()
        }
    }
}
