/*
 * Gives Moxy a new `MvpAuthenticationSickView$$State` on each call; it is the presenter's
 * viewState, which forwards commands to the attached view.
 */
package com.braririx.app.fragments.authenticationSick

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpAuthenticationSickPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpAuthenticationSickView$$State`()
    }
}
