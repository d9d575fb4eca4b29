/*
 * Declares the contract for a screen showing a bundle's account slots: crystal balance, current
 * account, authorized, unauthorized and empty slots, slot price, dialogs and refresh state. The
 * strategy annotations decide which calls are kept and replayed to a view that attaches later.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

/**
 * Default for every method without its own annotation: only the latest call of each method is kept
 * for replay.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface MvpBundleAccountsView: MvpView {
    fun setUserCrystals(amount: Int)
    fun setCurrentAccount(accountInfo: AccountInfo)
    fun setBlockingDialogVisibility(visible: Boolean)
    fun setClearAccountsAttentionDialogVisibility(visible: Boolean)
    fun setAuthorizedSlots(accounts: List<AccountInfo>)
    fun setUnauthorizedSlots(accounts: List<BundleAccount>)
    fun setEmptySlotsCount(count: Int)
    fun setSlotPriceInCrystals(price: Int)
    /**
     * Start and finish share the tag "refresh_status", so the strategy receives both under one tag
     * rather than under their method names.
     */
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "refresh_status")
    fun onStartRefresh()
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "refresh_status")
    fun onFinishRefresh()
    /**
     * Skipped calls are one-shot events. Nothing is queued, so a view that attaches later never
     * sees them.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showConfirmationBuyingSlotForCrystalsDialog(price: Int)
    @StateStrategyType(SkipStrategy::class)
    fun onNotEnoughCrystalsForBuyingSlot()
    @StateStrategyType(SkipStrategy::class)
    fun onSlotBought()
    fun setEnabledBuyingSlotsForCrystals(enabled: Boolean)
}
