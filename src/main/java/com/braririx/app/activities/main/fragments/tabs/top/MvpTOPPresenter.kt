/*
 * Connects the top interactor's state stream to the MvpTOPView state and pushes only the fields
 * that differ between each update's old and new snapshot. On construction it starts a load if
 * nothing is loaded yet, then subscribes. The first update it handles sends every field, so the
 * view starts out complete. The public methods pass user actions to the interactor, and the
 * resulting state changes come back through the same stream.
 */
package com.braririx.app.activities.main.fragments.tabs.top

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.interactors.top.GetSelectedTOPTargetUserInteractor
import com.braririx.app.interactors.top.TopInteractor
import com.braririx.app.model.top.TOPUser
import com.braririx.app.mvp.MvpRxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@InjectViewState
class MvpTOPPresenter
@Inject constructor(
        private val topInteractor: TopInteractor,
        getSelectedTOPTargetUserInteractor: GetSelectedTOPTargetUserInteractor
) : MvpRxPresenter<MvpTOPView>() {

    companion object {
        private const val TAG = "MvpTopPresenter"
    }

    // Until the first update is handled, every part of the state is pushed to the view
    private var stateInitiated = false

    init {
        // Starts a load only when the interactor has never loaded, so a state that is already
        // loaded is reused instead of fetched again.
        if (topInteractor.currentState().dataStatus == TopInteractor.TopDataStatus.NOT_LOADED) {
            topInteractor.refresh()
        }
        topInteractor.observeStateUpdates()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .bindSubscribe { updates ->
                    if (updates.new.dataStatus != updates.old.dataStatus ||
                            !stateInitiated) {
                        // NOT_LOADED and LOADED both report not updating; only REFRESHING reports
                        // updating.
                        when(updates.new.dataStatus) {
                            TopInteractor.TopDataStatus.NOT_LOADED -> viewState.setUpdating(false)
                            TopInteractor.TopDataStatus.REFRESHING -> viewState.setUpdating(true)
                            TopInteractor.TopDataStatus.LOADED -> viewState.setUpdating(false)
                        }
                    }
                    if (updates.new.users != updates.old.users ||
                            !stateInitiated) {
                        // Each entry becomes a (user, status) pair; for example, if the old and
                        // new lists are equal on the first update, setUsers is still called once
                        // because stateInitiated is false.
                        viewState.setUsers(updates.new.users.map { it.user to it.status })
                    }
                    if (updates.new.prices != updates.old.prices ||
                            !stateInitiated) {
                        viewState.setPrices(updates.new.prices)
                    }
                    if (updates.new.banner != updates.old.banner ||
                            !stateInitiated) {
                        viewState.setBanner(updates.new.banner)
                    }
                    if (updates.new.profileStateRefreshing != updates.old.profileStateRefreshing ||
                            !stateInitiated) {
                        viewState.setProfileStateRefreshing(updates.new.profileStateRefreshing)
                    }
                    // Set only after all five checks, so every field of the first update reaches
                    // the view.
                    stateInitiated = true
                }
        getSelectedTOPTargetUserInteractor.observeUI()
                .bindSubscribe(viewState::setTopTargetUser)
    }

    fun refreshProfileState() {
        topInteractor.refreshProfileState()
    }

    fun refresh() {
        topInteractor.refresh()
    }

    fun follow(user: TOPUser) {
        topInteractor.follow(user)
    }
}
