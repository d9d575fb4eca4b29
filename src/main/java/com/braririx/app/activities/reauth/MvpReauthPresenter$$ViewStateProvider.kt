package com.braririx.app.activities.reauth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpReauthPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a fresh MvpReauthView$$State on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `MvpReauthView$$State`()
}
