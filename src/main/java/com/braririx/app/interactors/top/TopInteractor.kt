/*
 * Contract for the top-users screen. It publishes a State through StateOwner and offers refresh,
 * profile-state refresh and follow actions that implementations reflect in later states.
 */
package com.braririx.app.interactors.top

import com.braririx.app.interactors.StateOwner
import com.braririx.app.model.top.FakeUserBanner
import com.braririx.app.model.top.TOPPrice
import com.braririx.app.model.top.TOPUser
import com.braririx.app.model.top.TOPWorkerProperties

interface TopInteractor : StateOwner<TopInteractor.State> {

    data class UserState(
        val user: TOPUser,
        val status: TOPUser.FollowStatus
    )

    /**
     * A snapshot of the screen. Each user is paired with its follow status. prices is declared
     * var, so unlike the other fields it can be reassigned on an existing instance.
     */
    data class State(
        val users: List<UserState>,
        val dataStatus: TopDataStatus,
        val workerProperties: TOPWorkerProperties,
        var prices: List<TOPPrice>,
        val banner: FakeUserBanner?,
        val profileStateRefreshing: Boolean
    ) {

        companion object {
            /**
             * Exposes STUB as a static field for Java callers. It is an empty, not-loaded state
             * with no banner, suitable before any data arrives.
             */
            @JvmField
            val STUB = State(
                users = listOf(),
                dataStatus = TopDataStatus.NOT_LOADED,
                workerProperties = TOPWorkerProperties.STUB,
                prices = listOf(),
                banner = null,
                profileStateRefreshing = false
            )
        }

    }

    fun refresh()
    fun refreshProfileState()
    fun follow(user: TOPUser)

    /**
     * Tracks where the user list is in its load cycle.
     */
    enum class TopDataStatus {
        REFRESHING,
        LOADED,
        NOT_LOADED
    }

}
