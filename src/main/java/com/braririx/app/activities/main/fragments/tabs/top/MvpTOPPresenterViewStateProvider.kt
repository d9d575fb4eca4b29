/*
 * Gives the presenter a new MvpTOPView state object, which records view calls and replays them.
 */
package com.braririx.app.activities.main.fragments.tabs.top

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpTOPPresenter$$ViewStateProvider`: ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> = `MvpTOPView$$State`()
}
