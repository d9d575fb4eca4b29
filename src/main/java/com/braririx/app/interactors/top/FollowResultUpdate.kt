/*
 * Marks the users entry whose instagramID matches the given user as SUBSCRIBED. Every other field
 * of the state is kept.
 */
package com.braririx.app.interactors.top

import com.braririx.app.interactors.top.TopInteractor.State
import com.braririx.app.model.top.TOPUser
import com.braririx.app.model.top.TOPUser.FollowStatus

internal class FollowResultUpdate(
        private val impl: TOPInteractorImpl,
        private val user: TOPUser
) : (State) -> State {
    override fun invoke(state: State): State {
        // The updateBy extension comes from impl, so with(impl) is needed to call it here.
        return state.copy(
                users = with(impl) { state.users.updateBy(
                        searchPredicate = { it.user.instagramID == user.instagramID },
                        update = { it.copy(status = FollowStatus.SUBSCRIBED) }
                ) }
        )
    }
}
