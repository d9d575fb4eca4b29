/*
 * Declares the commands a presenter sends to this view; the Moxy state strategy on each command
 * decides which queued commands are kept and replayed to a view that attaches later.
 */
package com.braririx.app.fragments.authenticationSick

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpAuthenticationSickView: MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setMessage(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setButtonText(text: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setButtonEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBackPressEnabled(enabled: Boolean)

    /**
     * Without an annotation this uses Moxy's default strategy; the state class queues both
     * overloads with AddToEndStrategy, so every call is kept.
     */
    fun setButtonTimeout()

    @StateStrategyType(tag = "updating_status_state", value = AddToEndSingleUniqueTagStrategy::class)
    fun onUpdatingStatusStart()

    @StateStrategyType(tag = "updating_status_state", value = AddToEndSingleUniqueTagStrategy::class)
    fun onUpdatingStatusFinish()

    fun setButtonTimeout(timeout: Long)
}
