/*
 * Declares the calls a presenter can make on the main screen and, through each method's
 * annotation, how Moxy stores that call for replay to views that attach later. MvpMainView$$State
 * hard-codes the same strategy and tag for every method, so changing an annotation here means
 * changing that class too.
 */
package com.braririx.app.activities.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.user.UserPoints
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpMainView : MvpView {
    /**
     * Started and Finished share one tag, so the strategy receives both under
     * "refresh_data_state"; the next two pairs each use their own tag.
     */
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "refresh_data_state")
    fun onRefreshingDataStarted()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "refresh_data_state")
    fun onRefreshingDataFinished()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "swap_account_state")
    fun onSwapAccountStart()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "swap_account_state")
    fun onSwapAccountFinish()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "load_accounts_state")
    fun onLoadAccountsStart()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "load_accounts_state")
    fun onLoadAccountsFinish()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setAccounts(accounts: List<AccountInfo>, account: AccountInfo)

    /**
     * One-execution methods run once and are not replayed to views that attach afterwards.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun updateRootFragment()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setUserPoints(points: UserPoints)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun onAccountSwapped()

    /**
     * Every call is kept for replay, unlike setProfilesCrystals below, where only the last map is
     * kept.
     */
    @StateStrategyType(value = AddToEndStrategy::class)
    fun setProfileCrystals(profileId: Long, crystals: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setProfilesCrystals(map: Map<Long, Int>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setPremiumState(state: PremiumState)

    /**
     * As a data class, two PremiumState values with equal hasPremium and days compare equal.
     */
    data class PremiumState(val hasPremium: Boolean, val days: Int)
}
