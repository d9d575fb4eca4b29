/*
 * Crystals goods view contract: the shared goods view plus one call that delivers the product
 * list.
 */
package com.braririx.app.activities.products.fragments.crystals

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.activities.products.fragments.base.BaseMvpGoodsView
import com.braririx.app.billing.model.Product
import com.braririx.app.billing.server.model.ServerCrystalsProductItem

interface MvpCrystalsGoodsView: BaseMvpGoodsView {
    /**
     * Only the latest setItems call is kept for replay to views that attach later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setItems(items: List<Product<ServerCrystalsProductItem>>)
}
