/*
 * Supplies a fresh view-state object for the create-bundle presenter, through which view commands
 * are recorded and replayed.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.createBundle

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpCreateBundlePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpCreateBundleView$$State`()
}
