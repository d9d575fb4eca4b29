/*
 * Gives the view state for the crystals goods presenter: each call to getViewState returns a new
 * MvpCrystalsGoodsView$$State instance.
 */
package com.braririx.app.activities.products.fragments.crystals

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpCrystalsGoodsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpCrystalsGoodsView$$State`()
    }
}
