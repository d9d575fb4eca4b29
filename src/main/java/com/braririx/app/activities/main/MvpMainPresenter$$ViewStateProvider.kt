package com.braririx.app.activities.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpMainPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Every call returns a new MvpMainView$$State, so no view state is shared between presenters.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `MvpMainView$$State`()
}
