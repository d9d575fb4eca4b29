/*
 * Supplies the Moxy view state for the transfer presenter; each getViewState call creates a new
 * MvpTransferCrystalsView$$State.
 */
package com.braririx.app.fragments.transfer

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpTransferCrystalsPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpTransferCrystalsView$$State`()
}
