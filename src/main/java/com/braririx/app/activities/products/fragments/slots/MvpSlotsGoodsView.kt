/*
 * Declares the slots goods view contract: the base goods view plus calls that push pack items,
 * shown and hidden features and a slots status.
 */
package com.braririx.app.activities.products.fragments.slots

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.activities.products.fragments.base.BaseMvpGoodsView
import com.braririx.app.activities.products.fragments.base.sections.FeatureItem
import com.braririx.app.activities.products.fragments.base.sections.PackItem
import com.braririx.app.activities.products.fragments.slots.sections.SlotsStatus

interface MvpSlotsGoodsView: BaseMvpGoodsView {

    /**
     * AddToEndSingleStrategy keeps only the most recent call of each method in the replay queue.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setItems(items: List<PackItem>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFeatures(showedFeatures: List<FeatureItem>, hiddenFeatures: List<FeatureItem>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSlotsStatus(status: SlotsStatus)
}
