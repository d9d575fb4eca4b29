/*
 * Hands Moxy a fresh MvpOrdersView$$State as the view state for MvpOrdersPresenter, which records
 * view commands for replay.
 */
package com.braririx.app.activities.main.fragments.tabs.orders

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpOrdersPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpOrdersView$$State`()
    }
}
