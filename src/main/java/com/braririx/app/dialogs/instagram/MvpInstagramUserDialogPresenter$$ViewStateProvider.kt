/*
 * Gives Moxy a new MvpInstagramUserDialogView$$State, the view state that records commands for the
 * user dialog presenter.
 */
package com.braririx.app.dialogs.instagram

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpInstagramUserDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpInstagramUserDialogView$$State`()
    }
}
