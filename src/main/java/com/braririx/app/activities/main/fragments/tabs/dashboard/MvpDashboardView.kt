/*
 * Declares the calls the dashboard presenter makes on its view. Each carries the Moxy strategy
 * that decides how the view state keeps the call for replay to a view that attaches later. Each
 * started/finished pair shares one tag, so its strategy receives both calls under the same key.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.user.feed.Feed
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpDashboardView : MvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setFeed(feed: Feed)

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "update_state")
    fun onUpdateStarted()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "update_state")
    fun onUpdateFinished()

    /**
     * Under OneExecutionStateStrategy the reward is delivered once and is not replayed to a
     * recreated view.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun onGottenReward(consumedCrystals: Int, consumedKarma: Int)

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "consume_daily_bonus_state")
    fun onConsumeDailyBonusStarted()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "consume_daily_bonus_state")
    fun onConsumeDailyBonusFinished()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setBonusCrystalsAmount(amount: Int)
}
