/*
 * Declares the calls that the user dialog presenter makes on its view. Each call carries the Moxy
 * strategy that decides how the generated view state stores it. showProgress and showContent share
 * one tag, and the $$State class repeats the same tag and strategies in its commands.
 */
package com.braririx.app.dialogs.instagram

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy
import com.braririx.app.storages.instagram.InstSimplePostEntity
import com.braririx.app.storages.instagram.InstUserEntity

interface MvpInstagramUserDialogView: MvpView {

    companion object {
        private const val CONTENT_LAYOUT_STATE_TAG = "content_layout_state"
    }

    @StateStrategyType(AddToEndSingleUniqueTagStrategy::class, tag = CONTENT_LAYOUT_STATE_TAG)
    fun showProgress()

    @StateStrategyType(AddToEndSingleUniqueTagStrategy::class, tag = CONTENT_LAYOUT_STATE_TAG)
    fun showContent(data: Pair<InstUserEntity, List<InstSimplePostEntity>>)

    @StateStrategyType(SingleStateStrategy::class)
    fun onExit()
}
