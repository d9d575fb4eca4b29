/*
 * Supplies a new MvpInstagramPostView$$State instance whenever the MVP library asks for this
 * presenter's view state.
 */
package com.braririx.app.dialogs.post

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpInstagramPostPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpInstagramPostView$$State`()
}
