/*
 * Sets dataStatus to REFRESHING and keeps the users and every other field of the state as they
 * are.
 */
package com.braririx.app.interactors.top

import com.braririx.app.interactors.top.TopInteractor.State
import com.braririx.app.interactors.top.TopInteractor.TopDataStatus

internal object RefreshingUpdate : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(dataStatus = TopDataStatus.REFRESHING)
    }
}
