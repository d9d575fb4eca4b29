/*
 * Declares the calls the gift code screen accepts; each annotation sets how the view state queues
 * that call for views that attach later.
 */
package com.braririx.app.activities.giftCode.fragments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.giftCode.GiftCodeRewardPack

interface MvpGiftCodeView: MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProgress(progress: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setGiftCode(giftCode: String)

    /**
     * Delivered once and then dropped, so a recreated view does not get the same reward again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onUsed(pack: GiftCodeRewardPack)
}
