/*
 * Supplies the presenter's view state, creating a new MvpCheckSuspectsView$$State on every
 * getViewState call.
 */
package com.braririx.app.fragments.suspects

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpSuspectsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpCheckSuspectsView$$State`()
}
