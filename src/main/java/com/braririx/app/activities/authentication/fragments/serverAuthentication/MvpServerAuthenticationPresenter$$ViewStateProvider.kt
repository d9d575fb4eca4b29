package com.braririx.app.activities.authentication.fragments.serverAuthentication

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpServerAuthenticationPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Every call returns a new view state; none is shared.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `MvpServerAuthenticationView$$State`()
}
