/*
 * Gives Moxy a new attach-account view state object on every getViewState call, so no two callers
 * share one command queue.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.webView

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpWebViewAttachAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>
            = `MvpWebViewAttachAccountView$$State`()
}
