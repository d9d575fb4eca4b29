/*
 * Supplies the view state for the referrals presenter, returning a new command-recording state
 * object on each request.
 */
package com.braririx.app.fragments.referrals

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `MvpAvailableReferralsPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpAvailableReferralsView$$State`()
    }
}
