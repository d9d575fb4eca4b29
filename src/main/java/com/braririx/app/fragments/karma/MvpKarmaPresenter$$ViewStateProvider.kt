package com.braririx.app.fragments.karma

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Gives the presenter a new MvpKarmaView$$State, which keeps the view calls and replays them.
 */
class `MvpKarmaPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpKarmaView$$State`()
}
