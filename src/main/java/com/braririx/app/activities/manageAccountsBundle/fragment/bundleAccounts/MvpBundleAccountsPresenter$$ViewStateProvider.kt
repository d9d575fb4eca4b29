package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpBundleAccountsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Every call returns a new MvpBundleAccountsView$$State.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `MvpBundleAccountsView$$State`()
}
