/*
 * Gives Moxy a new MvpTabsView$$State whenever MvpTabsPresenter needs a view state, so the
 * presenter's commands go through that class.
 */
package com.braririx.app.activities.main.fragments.tabs

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Looked up by name by Moxy
class `MvpTabsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpTabsView$$State`()
    }
}
