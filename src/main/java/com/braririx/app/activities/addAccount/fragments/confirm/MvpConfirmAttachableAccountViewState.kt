/*
 * Sits between the presenter and its views. Each call becomes a command that its strategy records,
 * and the command is then delivered to every attached view. A view that attaches later can then
 * have the kept commands replayed.
 */
package com.braririx.app.activities.addAccount.fragments.confirm

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

class `MvpConfirmAttachableAccountView$$State` : MvpViewState<MvpConfirmAttachableAccountView>(),
    MvpConfirmAttachableAccountView {
    override fun onStartConfirmationAttachableAccount() {
        val onStartConfirmationAttachableAccountCommand = OnStartConfirmationAttachableAccountCommand()
        // beforeApply records the command before delivery, so it stays queued even when no view is
        // attached.
        mViewCommands.beforeApply(onStartConfirmationAttachableAccountCommand)

        // With no views the method returns early, and afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onStartConfirmationAttachableAccount()
        }

        // Runs only after the command has reached every attached view.
        mViewCommands.afterApply(onStartConfirmationAttachableAccountCommand)
    }

    override fun onFinishConfirmationAttachableAccount() {
        val onFinishConfirmationAttachableAccountCommand = OnFinishConfirmationAttachableAccountCommand()
        mViewCommands.beforeApply(onFinishConfirmationAttachableAccountCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onFinishConfirmationAttachableAccount()
        }

        mViewCommands.afterApply(onFinishConfirmationAttachableAccountCommand)
    }

    /**
     * Replays the finish callback on a view when queued commands are re-applied. Its tag and
     * strategy match the annotation on the interface method.
     */
    inner class OnFinishConfirmationAttachableAccountCommand internal constructor() : ViewCommand<MvpConfirmAttachableAccountView>(
        "operation_state",
        AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(view: MvpConfirmAttachableAccountView) {
            view.onFinishConfirmationAttachableAccount()
        }
    }

    inner class OnStartConfirmationAttachableAccountCommand internal constructor() : ViewCommand<MvpConfirmAttachableAccountView>(
        "operation_state",
        AddToEndSingleUniqueTagStrategy::class.java
    ) {
        /**
         * Replays the start callback the same way, under the same "operation_state" tag as the
         * finish command.
         */
        override fun apply(view: MvpConfirmAttachableAccountView) {
            view.onStartConfirmationAttachableAccount()
        }
    }
}
