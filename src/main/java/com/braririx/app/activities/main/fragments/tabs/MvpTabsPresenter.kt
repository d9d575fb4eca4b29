/*
 * Presenter for the tabs screen. On its first attach it listens for user component changes and
 * asks the view state to refresh the fragment on each one.
 */
package com.braririx.app.activities.main.fragments.tabs

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.di.IComponentsManager
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.navigation.CustomRouter

@InjectViewState
class MvpTabsPresenter(
        val router: CustomRouter,
        val componentsManager: IComponentsManager
) : MvpRxPresenter<MvpTabsView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Each emission becomes one updateFragment command, and the subscription is handed to
        // bind() from MvpRxPresenter.
        componentsManager.observeUserComponentsChangedUI()
                .subscribe { viewState.updateFragment() }
                .bind()
    }
}
