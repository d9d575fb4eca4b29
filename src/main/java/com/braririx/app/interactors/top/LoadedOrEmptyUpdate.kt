/*
 * Sets only dataStatus, and derives it from the users list. An empty list gives NOT_LOADED and any
 * entries give LOADED, so a state with no users reads as not loaded.
 */
package com.braririx.app.interactors.top

import com.braririx.app.interactors.top.TopInteractor.State
import com.braririx.app.interactors.top.TopInteractor.TopDataStatus

internal object LoadedOrEmptyUpdate : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
                dataStatus = when {
                    state.users.isEmpty() -> {
                        TopDataStatus.NOT_LOADED
                    }
                    else -> {
                        TopDataStatus.LOADED
                    }
                }
        )
    }
}
