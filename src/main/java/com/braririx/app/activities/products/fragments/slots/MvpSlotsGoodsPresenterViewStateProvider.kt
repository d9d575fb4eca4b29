/*
 * Supplies a new MvpSlotsGoodsView$$State instance as the view state for MvpSlotsGoodsPresenter.
 */
package com.braririx.app.activities.products.fragments.slots

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpSlotsGoodsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `MvpSlotsGoodsView$$State`()

}
