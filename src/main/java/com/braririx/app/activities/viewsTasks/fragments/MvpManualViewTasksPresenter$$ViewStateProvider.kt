/*
 * Gives the MVP framework a new MvpManualViewTasksView$$State each time a view state is requested
 * for this presenter.
 */
package com.braririx.app.activities.viewsTasks.fragments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpManualViewTasksPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpManualViewTasksView$$State`()
    }
}
