package com.braririx.app.activities.addAccount.fragments.confirm

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Gives the MVP library a new view-state object for this presenter each time getViewState is
 * called.
 */
class `MvpConfirmAttachableAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? {
        return `MvpConfirmAttachableAccountView$$State`()
    }
}
