/*
 * Supplies the presenter's view state: each getViewState call builds a new
 * MvpServerAttachAccountView$$State that queues view commands and forwards them to views.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.server

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `MvpServerAttachAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView>? {
        return `MvpServerAttachAccountView$$State`()
    }
}
