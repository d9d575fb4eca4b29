/*
 * Presenter for the crystals goods screen, created by injection with billing, coroutine and
 * resource managers that it passes straight to its base class. setGoods forwards only the crystals
 * products from a products pack to the view state. The hooks for the start and end of goods
 * updating do nothing here.
 */
package com.braririx.app.activities.products.fragments.crystals

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.activities.products.fragments.base.BaseMvpGoodsPresenter
import com.braririx.app.android.ResourcesManager
import com.braririx.app.billing.BillingManager
import com.braririx.app.billing.model.ProductsPack
import com.braririx.app.coroutines.CoroutinesPoolsProvider

import javax.inject.Inject

@InjectViewState
class MvpCrystalsGoodsPresenter @Inject constructor(
        billingManager: BillingManager,
        coroutinesPoolsProvider: CoroutinesPoolsProvider,
        resourcesManager: ResourcesManager
) : BaseMvpGoodsPresenter<MvpCrystalsGoodsView>(
        billingManager, coroutinesPoolsProvider, resourcesManager
) {
    override fun setGoods(goods: ProductsPack) {
        viewState.setItems(goods.crystalsProducts)
    }

    override fun onGoodsUpdatingStarted() {}

    override fun onGoodsUpdatingStopped() {}
}
