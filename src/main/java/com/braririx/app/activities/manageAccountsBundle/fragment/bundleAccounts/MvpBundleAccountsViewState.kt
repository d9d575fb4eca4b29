/*
 * Implements MvpBundleAccountsView as a Moxy view state that sits between the presenter and the
 * attached views. Each interface method wraps its arguments in a command object and hands it to
 * mViewCommands, whose strategy decides whether to keep it. The method then forwards the same call
 * directly to every attached view. Kept commands let a view that attaches later catch up through
 * each command's apply, which repeats the original call. Each command's tag and strategy class
 * match the annotations on the interface.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

/**
 * mViews, the currently attached views, and mViewCommands, the kept command queue, are inherited
 * from MvpViewState and shared by every method below.
 */
class `MvpBundleAccountsView$$State`: MvpViewState<MvpBundleAccountsView>(), MvpBundleAccountsView {
    /**
     * Captures the amount so the same call can be replayed later. The first constructor argument
     * is the command's tag, here the method name, and the second is the strategy class that
     * manages it in the queue.
     */
    inner class SetUserCrystalsCommand(val amount: Int): ViewCommand<MvpBundleAccountsView>
    ("setUserCrystals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.setUserCrystals(amount)
        }
    }
    override fun setUserCrystals(amount: Int) {
        val command = SetUserCrystalsCommand(amount)
        // beforeApply runs before the attached-view check, so the command is recorded even when no
        // view is attached. Under AddToEndSingleStrategy, an earlier command with the same tag is
        // removed and this one is appended. Example: setUserCrystals(10) then setUserCrystals(25)
        // with no view attached leaves only the 25 command, which a later-attached view receives.
        mViewCommands.beforeApply(command)
        // With no attached view, the method returns after recording but before afterApply, so the
        // value can reach a view only through replay.
        if (mViews == null || mViews.isEmpty()) return
        // Attached views are called directly rather than through command.apply. Both paths make
        // the same call with the same argument.
        for(view in mViews) {
            view.setUserCrystals(amount)
        }
        // afterApply gives the strategy a chance to act once delivery is done. It runs only when
        // at least one view received the call.
        mViewCommands.afterApply(command)
    }

    inner class SetCurrentAccountCommand(val accountInfo: AccountInfo): ViewCommand<MvpBundleAccountsView>
    ("setCurrentAccount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.setCurrentAccount(accountInfo)
        }
    }
    override fun setCurrentAccount(accountInfo: AccountInfo) {
        val command = SetCurrentAccountCommand(accountInfo)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.setCurrentAccount(accountInfo)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetBlockingDialogVisibilityCommand(val visible: Boolean): ViewCommand<MvpBundleAccountsView>
    ("setBlockingDialogVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.setBlockingDialogVisibility(visible)
        }
    }
    override fun setBlockingDialogVisibility(visible: Boolean) {
        val command = SetBlockingDialogVisibilityCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.setBlockingDialogVisibility(visible)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetClearAccountsAttentionDialogVisibilityCommand(val visible: Boolean): ViewCommand<MvpBundleAccountsView>
    ("setClearAccountsAttentionDialogVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.setClearAccountsAttentionDialogVisibility(visible)
        }
    }
    override fun setClearAccountsAttentionDialogVisibility(visible: Boolean) {
        val command = SetClearAccountsAttentionDialogVisibilityCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.setClearAccountsAttentionDialogVisibility(visible)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command holds the list reference it was given, so replay hands a view the same list
     * object the presenter passed in.
     */
    inner class SetAuthorizedSlotsCommand(val accounts: List<AccountInfo>): ViewCommand<MvpBundleAccountsView>
    ("setAuthorizedSlots", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.setAuthorizedSlots(accounts)
        }
    }
    override fun setAuthorizedSlots(accounts: List<AccountInfo>) {
        val command = SetAuthorizedSlotsCommand(accounts)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.setAuthorizedSlots(accounts)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetUnauthorizedSlotsCommand(val accounts: List<BundleAccount>): ViewCommand<MvpBundleAccountsView>
    ("setUnauthorizedSlots", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.setUnauthorizedSlots(accounts)
        }
    }
    override fun setUnauthorizedSlots(accounts: List<BundleAccount>) {
        val command = SetUnauthorizedSlotsCommand(accounts)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.setUnauthorizedSlots(accounts)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetEmptySlotsCountCommand(val count: Int): ViewCommand<MvpBundleAccountsView>
    ("setEmptySlotsCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.setEmptySlotsCount(count)
        }
    }
    override fun setEmptySlotsCount(count: Int) {
        val command = SetEmptySlotsCountCommand(count)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.setEmptySlotsCount(count)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetSlotPriceInCrystalsCommand(val price: Int): ViewCommand<MvpBundleAccountsView>
    ("setSlotPriceInCrystals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.setSlotPriceInCrystals(price)
        }
    }
    override fun setSlotPriceInCrystals(price: Int) {
        val command = SetSlotPriceInCrystalsCommand(price)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.setSlotPriceInCrystals(price)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Tagged "refresh_status" instead of its method name. OnFinishRefreshCommand uses the same
     * tag, so the custom strategy sees refresh start and finish under one tag.
     */
    inner class OnStartRefreshCommand: ViewCommand<MvpBundleAccountsView>
    ("refresh_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.onStartRefresh()
        }
    }
    override fun onStartRefresh() {
        val command = OnStartRefreshCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.onStartRefresh()
        }
        mViewCommands.afterApply(command)
    }

    inner class OnFinishRefreshCommand: ViewCommand<MvpBundleAccountsView>
    ("refresh_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.onFinishRefresh()
        }
    }
    /**
     * Follows the same record-then-forward sequence as onStartRefresh, under the shared tag.
     */
    override fun onFinishRefresh() {
        val command = OnFinishRefreshCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.onFinishRefresh()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy commands are never kept in the queue. This dialog request reaches only views
     * attached at call time, and it is lost if none is attached.
     */
    inner class ShowConfirmationBuyingSlotForCrystalsDialogCommand(val price: Int): ViewCommand<MvpBundleAccountsView>
    ("showConfirmationBuyingSlotForCrystalsDialog", SkipStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.showConfirmationBuyingSlotForCrystalsDialog(price)
        }
    }
    /**
     * Even though nothing is queued, the strategy's beforeApply and afterApply are still called,
     * so all commands go through one uniform path.
     */
    override fun showConfirmationBuyingSlotForCrystalsDialog(price: Int) {
        val command = ShowConfirmationBuyingSlotForCrystalsDialogCommand(price)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.showConfirmationBuyingSlotForCrystalsDialog(price)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Also skipped: a view attaching after this call is not told that crystals were insufficient.
     */
    inner class OnNotEnoughCrystalsForBuyingSlotCommand: ViewCommand<MvpBundleAccountsView>
    ("onNotEnoughCrystalsForBuyingSlot", SkipStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.onNotEnoughCrystalsForBuyingSlot()
        }
    }
    override fun onNotEnoughCrystalsForBuyingSlot() {
        val command = OnNotEnoughCrystalsForBuyingSlotCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.onNotEnoughCrystalsForBuyingSlot()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Also skipped: the purchase event is delivered once, only to views present at that moment.
     */
    inner class OnSlotBoughtCommand: ViewCommand<MvpBundleAccountsView>
    ("onSlotBought", SkipStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.onSlotBought()
        }
    }
    override fun onSlotBought() {
        val command = OnSlotBoughtCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.onSlotBought()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Returns to AddToEndSingleStrategy because the enabled flag is screen state and not an event.
     * Example: false then true with no view attached replays only true.
     */
    inner class SetEnabledBuyingSlotsForCrystalsCommand(val enabled: Boolean): ViewCommand<MvpBundleAccountsView>
    ("setEnabledBuyingSlotsForCrystals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpBundleAccountsView) {
            view.setEnabledBuyingSlotsForCrystals(enabled)
        }
    }
    /**
     * The same sequence as every kept setter: record the command, stop if no view is attached,
     * otherwise forward the flag and call afterApply.
     */
    override fun setEnabledBuyingSlotsForCrystals(enabled: Boolean) {
        val command = SetEnabledBuyingSlotsForCrystalsCommand(enabled)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(view in mViews) {
            view.setEnabledBuyingSlotsForCrystals(enabled)
        }
        mViewCommands.afterApply(command)
    }
}
