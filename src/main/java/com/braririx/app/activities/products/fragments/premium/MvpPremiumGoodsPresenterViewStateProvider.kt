/*
 * Gives the Moxy MVP framework this presenter's view state by creating a new
 * MvpPremiumGoodsView$$State on each call.
 */
package com.braririx.app.activities.products.fragments.premium

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpPremiumGoodsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpPremiumGoodsView$$State`()
    }
}
