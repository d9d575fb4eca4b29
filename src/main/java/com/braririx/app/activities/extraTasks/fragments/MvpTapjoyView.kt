/*
 * Declares the calls a presenter can make on a screen that shows the connection progress of two
 * offer walls, the amounts of received crystals and karma, and an update state. Each annotation
 * picks the strategy for the stored command. Paired loading/loaded calls share one tag per topic,
 * and reward calls use one-time execution.
 */
package com.braririx.app.activities.extraTasks.fragments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpTapjoyView : MvpView {
    @StateStrategyType(tag = "crystals_offer_wall_connect_status", value = AddToEndSingleUniqueTagStrategy::class)
    fun onCrystalsOfferWallLoading()

    @StateStrategyType(tag = "crystals_offer_wall_connect_status", value = AddToEndSingleUniqueTagStrategy::class)
    fun onCrystalsOfferWallLoaded()

    @StateStrategyType(tag = "karma_offer_wall_connect_status", value = AddToEndSingleUniqueTagStrategy::class)
    fun onKarmaOfferWallLoading()

    @StateStrategyType(tag = "karma_offer_wall_connect_status", value = AddToEndSingleUniqueTagStrategy::class)
    fun onKarmaOfferWallLoaded()

    /**
     * A one-time reward command left waiting while no view is attached reaches the next view once
     * and is then removed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onGottenCrystals(amount: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onGottenKarma(amount: Int)

    @StateStrategyType(tag = "update_state", value = AddToEndSingleUniqueTagStrategy::class)
    fun onUpdateStarted()

    @StateStrategyType(tag = "update_state", value = AddToEndSingleUniqueTagStrategy::class)
    fun onUpdateStopped()

}
