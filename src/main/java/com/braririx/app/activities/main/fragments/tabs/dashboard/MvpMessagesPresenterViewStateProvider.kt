/*
 * Gives Moxy a new MvpMessagesView$$State for each MvpMessagesPresenter to queue and replay view
 * commands.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpMessagesPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? {
        return `MvpMessagesView$$State`()
    }
}
