/*
 * Declares the Moxy view contract for the karma screen. The strategy annotations decide which
 * commands the view state replays to a re-attached view. Progress states and data setters are kept
 * for replay, while one-off exchange and restore events are skipped.
 */
package com.braririx.app.fragments.karma

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.fragments.karma.model.PresentationKarmaState
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.energy.AggregatedKarmaTransaction
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpKarmaView : MvpView {

    // Updating Energy Statistics
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "update_energy_statistics_state")
    fun onUpdateStarted()

    /**
     * Shares its tag with `onUpdateStarted`, pairing the two calls under one state name.
     */
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "update_energy_statistics_state")
    fun onUpdateFinished()

    // Exchanging Karma
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "exchange_karma_state")
    fun onExchangeKarmaStarted()

    /**
     * Same tag as `onExchangeKarmaStarted`, pairing start and stop.
     */
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "exchange_karma_state")
    fun onExchangeKarmaStopped()

    /**
     * Skipped commands are not stored, so the result shows only if a view is attached.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onKarmaExchanged(gottenCrystals: Int)

    @StateStrategyType(SkipStrategy::class)
    fun onKarmaRestored()


    /**
     * Only the latest call of each setter is kept for replay.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setKarmaState(state: PresentationKarmaState?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setItems(items: List<AggregatedKarmaTransaction>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUserPoints(points: UserPoints)

}
