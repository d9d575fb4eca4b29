/*
 * Supplies Moxy with the view state for the web-view authentication presenter, returning a new
 * MvpWebViewAuthenticationView$$State on each call.
 */
package com.braririx.app.activities.authentication.fragments.webViewAuthentication

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpWebViewAuthenticationPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpWebViewAuthenticationView$$State`()
    }
}
