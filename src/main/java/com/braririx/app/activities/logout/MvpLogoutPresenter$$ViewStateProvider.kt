/*
 * Gives Moxy a new MvpLogoutView$$State as the view state of MvpLogoutPresenter.
 */
package com.braririx.app.activities.logout

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpLogoutPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpLogoutView$$State`()
}
