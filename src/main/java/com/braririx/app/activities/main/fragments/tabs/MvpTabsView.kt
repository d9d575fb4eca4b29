/*
 * Declares the single command that the tabs presenter sends to its view.
 */
package com.braririx.app.activities.main.fragments.tabs

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface MvpTabsView : MvpView {
    /**
     * Under this strategy the command runs once and is not replayed to views that attach later
     * after it has run.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun updateFragment()
}
