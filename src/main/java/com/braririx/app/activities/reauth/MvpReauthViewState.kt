/*
 * Implements MvpReauthView as Moxy's view state, which sits between the presenter and any attached
 * views. Each method wraps its arguments in a command and hands the command to its strategy
 * through mViewCommands.beforeApply. It then forwards the call to every attached view and calls
 * afterApply. The inner command classes hold the arguments, so a stored command can later be
 * applied to a newly attached view. Each command names the same strategy and tag that the
 * interface annotation gives its method, and the two must stay in step.
 */
package com.braririx.app.activities.reauth

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

// Name must match the one Moxy looks up for the view state of MvpReauthView.
class `MvpReauthView$$State` : MvpViewState<MvpReauthView>(), MvpReauthView {
    /**
     * Under AddToEndSingleStrategy a new accounts command replaces any earlier one of the same
     * class, so a view attaching later receives only the latest list.
     */
    override fun setAccounts(accounts: List<AccountInfo>) {
        val command = SetAccountsCommand(accounts)
        // This runs before the view check so the command is recorded even with no view attached.
        // Moving it after the early return would lose state for views that attach later.
        mViewCommands.beforeApply(command)

        // With no view attached, the method returns here and skips afterApply. A stored command
        // then waits in the view state for a view to attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setAccounts(accounts)
        }

        // Reached only when at least one view has received the call directly.
        mViewCommands.afterApply(command)
    }

    /**
     * Same pattern as setAccounts. The id is passed through unchanged, so a replayed command shows
     * the same resource id.
     */
    override fun setMessage(id: Int) {
        val command = SetMessageCommand(id)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setMessage(id)
        }

        mViewCommands.afterApply(command)
    }

    override fun setBackPressedEnabled(enabled: Boolean) {
        val command = SetBackPressedEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setBackPressedEnabled(enabled)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This shares its command tag with showContentBlock. AddToEndSingleUniqueTagStrategy decides
     * which earlier command it displaces.
     */
    override fun showMessageBlock() {
        val command = ShowMessageBlockCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showMessageBlock()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Counterpart of showMessageBlock under the same content_state tag.
     */
    override fun showContentBlock() {
        val command = ShowContentBlockCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showContentBlock()
        }

        mViewCommands.afterApply(command)
    }

    override fun setDoneButtonEnabled(enabled: Boolean) {
        val command = SetDoneButtonEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setDoneButtonEnabled(enabled)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The stored command keeps the lambda, and anything it captures, alive for as long as the
     * command stays in the view state.
     */
    override fun setAccountReauthStatusProvider(provider: (Long) -> AccountReauthStatus) {
        val command = SetAccountReauthStatusProviderCommand(provider)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setAccountReauthStatusProvider(provider)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Under SkipStrategy, beforeApply keeps nothing. A snackbar requested while no view is
     * attached is therefore never shown.
     */
    override fun showSnackbar(msgId: Int) {
        val command = ShowSnackbarCommand(msgId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showSnackbar(msgId)
        }

        mViewCommands.afterApply(command)
    }

    override fun setUserMessagesEnabled(enabled: Boolean) {
        val command = SetUserMessagesEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setUserMessagesEnabled(enabled)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Skipped like showSnackbar, so only views attached at this moment are notified.
     */
    override fun noticeNotAllAccountsReauthenticated() {
        val command = NoticeNotAllAccountsReauthenticatedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.noticeNotAllAccountsReauthenticated()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Same delivery rule as the notice above: nothing is replayed later.
     */
    override fun noticeNoReauthenticatedAccounts() {
        val command = NoticeNoReauthenticatedAccountsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.noticeNoReauthenticatedAccounts()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the argument for replay. The first constructor argument is the tag, here the method
     * name, and the second is the strategy class.
     */
    inner class SetAccountsCommand(
            val accounts: List<AccountInfo>
    ) : ViewCommand<MvpReauthView>("setAccounts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpReauthView) {
            view.setAccounts(accounts)
        }
    }

    inner class SetMessageCommand(
            val id: Int
    ) : ViewCommand<MvpReauthView>("setMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpReauthView) {
            view.setMessage(id)
        }
    }

    inner class SetBackPressedEnabledCommand(
            val enabled: Boolean
    ) : ViewCommand<MvpReauthView>("setBackPressedEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpReauthView) {
            view.setBackPressedEnabled(enabled)
        }
    }

    /**
     * Takes no arguments. Its tag is content_state rather than the method name, matching the
     * interface annotation.
     */
    inner class ShowMessageBlockCommand : ViewCommand<MvpReauthView>("content_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpReauthView) {
            view.showMessageBlock()
        }
    }

    inner class ShowContentBlockCommand : ViewCommand<MvpReauthView>("content_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpReauthView) {
            view.showContentBlock()
        }
    }

    /**
     * Replays the last enabled flag for the done button to a view that attaches later.
     */
    inner class SetDoneButtonEnabledCommand(
            val enabled: Boolean
    ) : ViewCommand<MvpReauthView>("setDoneButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpReauthView) {
            view.setDoneButtonEnabled(enabled)
        }
    }

    inner class SetAccountReauthStatusProviderCommand(
            val provider: (Long) -> AccountReauthStatus
    ) : ViewCommand<MvpReauthView>("setAccountReauthStatusProvider", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpReauthView) {
            view.setAccountReauthStatusProvider(provider)
        }
    }

    /**
     * The command is built even though SkipStrategy stores nothing, because it still passes
     * through beforeApply and afterApply.
     */
    inner class ShowSnackbarCommand(
            val msgId: Int
    ) : ViewCommand<MvpReauthView>("showSnackbar", SkipStrategy::class.java) {
        override fun apply(view: MvpReauthView) {
            view.showSnackbar(msgId)
        }
    }

    inner class SetUserMessagesEnabledCommand(
            val enabled: Boolean
    ) : ViewCommand<MvpReauthView>("setUserMessagesEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpReauthView) {
            view.setUserMessagesEnabled(enabled)
        }
    }

    inner class NoticeNotAllAccountsReauthenticatedCommand :
            ViewCommand<MvpReauthView>("noticeNotAllAccountsReauthenticated", SkipStrategy::class.java) {
        /**
         * This is reached only if a strategy keeps the command for replay, which SkipStrategy does
         * not. The state method calls views directly instead.
         */
        override fun apply(view: MvpReauthView) {
            view.noticeNotAllAccountsReauthenticated()
        }
    }

    /**
     * The string passed to ViewCommand is the tag and matches the method name, as for every
     * command here except the two content_state ones.
     */
    inner class NoticeNoReauthenticatedAccountsCommand :
            ViewCommand<MvpReauthView>("noticeNoReauthenticatedAccounts", SkipStrategy::class.java) {
        override fun apply(view: MvpReauthView) {
            view.noticeNoReauthenticatedAccounts()
        }
    }
}
