/*
 * Moxy view contract for the suspect check screen: checking state, suspect count and search
 * direction.
 */
package com.braririx.app.fragments.suspects

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface MvpCheckSuspectsView : MvpView {

    /**
     * Each command keeps only its latest call in the view state queue, so a reattached view gets
     * the last value.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCheckingSuspectsState(state: CheckingSuspectsState)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSuspectsCount(suspects: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSearchDirection(direction: SearchDirection)

    enum class SearchDirection {
        NEWEST, OLDEST
    }
}
