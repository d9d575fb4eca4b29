/*
 * Gives Moxy a new MvpDeceiversView view state instance on each request for MvpDeceiversPresenter.
 */
package com.braririx.app.fragments.suspects

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `MvpDeceiversPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpDeceiversView$$State`()
    }
}
