/*
 * Supplies the view state for MvpTapjoyPresenter, returning a new MvpTapjoyView$$State on each
 * getViewState call.
 */
package com.braririx.app.activities.extraTasks.fragments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpTapjoyPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> = `MvpTapjoyView$$State`()
}
