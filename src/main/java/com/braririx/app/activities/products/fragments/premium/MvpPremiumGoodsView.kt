/*
 * Declares the view commands of the premium goods screen beyond those of BaseMvpGoodsView: the
 * pack list, the premium status and the feature lists. Under Moxy's AddToEndSingleStrategy only
 * the latest call of each stays queued and is replayed to a view that attaches later.
 */
package com.braririx.app.activities.products.fragments.premium

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.activities.products.fragments.base.BaseMvpGoodsView
import com.braririx.app.activities.products.fragments.base.sections.FeatureItem
import com.braririx.app.activities.products.fragments.base.sections.PackItem
import com.braririx.app.activities.products.fragments.premium.sections.PremiumStatus

interface MvpPremiumGoodsView: BaseMvpGoodsView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setItems(items: List<PackItem>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setPremiumStatus(status: PremiumStatus)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setFeatures(showedFeatures: List<FeatureItem>, hiddenFeatures: List<FeatureItem>)
}
