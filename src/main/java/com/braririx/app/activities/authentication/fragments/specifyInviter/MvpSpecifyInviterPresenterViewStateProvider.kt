/*
 * Gives the MVP library a new MvpSpecifyInviterView$$State as the view state for
 * MvpSpecifyInviterPresenter, which the presenter's viewState calls go through.
 */
package com.braririx.app.activities.authentication.fragments.specifyInviter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpSpecifyInviterPresenter$$ViewStateProvider`: ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpSpecifyInviterView$$State`()
    }
}
