/*
 * Supplies the view state for the gift code presenter, returning a new command-queueing
 * MvpGiftCodeView$$State on each call.
 */
package com.braririx.app.activities.giftCode.fragments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `MvpGiftCodePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpGiftCodeView$$State`()
    }
}
