/*
 * Declares the commands that the goods presenter sends to its screen, each under a Moxy view-state
 * strategy. The three mode switches share the tag "state" under a custom strategy. Each stub
 * setter uses AddToEndSingleStrategy, which keeps only its latest call in the view state, so a
 * reattached view gets the last title, description, button text and visibility.
 */
package com.braririx.app.activities.products.fragments.base

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface BaseMvpGoodsView : MvpView {
    @StateStrategyType(tag = "state", value = AddToEndSingleUniqueTagStrategy::class)
    fun showContent()

    @StateStrategyType(tag = "state", value = AddToEndSingleUniqueTagStrategy::class)
    fun showInitialization()

    @StateStrategyType(tag = "state", value = AddToEndSingleUniqueTagStrategy::class)
    fun showStub()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setStubTitle(txt: CharSequence)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setStubDescription(txt: CharSequence)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setStubActionButtonVisibility(visible: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setStubActionButtonText(txt: CharSequence)
}
