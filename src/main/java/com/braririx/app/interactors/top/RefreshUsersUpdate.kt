/*
 * Builds the state after a fetch. Each fetched user gets a follow status, and users and prices are
 * sorted by ascending rank. Worker properties and banner replace the old ones, and dataStatus
 * becomes LOADED even when the list is empty.
 */
package com.braririx.app.interactors.top

import com.braririx.app.interactors.top.TopInteractor.State
import com.braririx.app.interactors.top.TopInteractor.TopDataStatus
import com.braririx.app.interactors.top.TopInteractor.UserState
import com.braririx.app.model.top.FakeUserBanner
import com.braririx.app.model.top.TOPPrice
import com.braririx.app.model.top.TOPUser
import com.braririx.app.model.top.TOPUser.FollowStatus
import com.braririx.app.model.top.TOPWorkerProperties
import com.braririx.app.storages.top.hasRelation

internal class RefreshUsersUpdate(
        private val impl: TOPInteractorImpl,
        private val topUsers: List<TOPUser>,
        private val newStatuses: MutableMap<String, FollowStatus>,
        private val properties: TOPWorkerProperties,
        private val prices: List<TOPPrice>,
        private val banner: FakeUserBanner?
) : (State) -> State {
    override fun invoke(state: State): State {
        // Earlier statuses are read from impl's state holder, not from the state argument. If an
        // instagramID repeats, toMap keeps the last status.
        val statuses = impl.stateHolder.state.users.map {
            it.user.instagramID to it.status
        }.toMap()
        val statused = topUsers.map {
            val subscribed = impl.followedUsersDAO.hasRelation(impl.account.siteId, it.instagramID)
            // The branch order decides the status: own account first, then friend, then a stored
            // follow relation, then the earlier status or ALLOWED. A friend who is also followed
            // therefore stays YOUR_FRIEND and is not written into newStatuses.
            when {
                it.instagramID == impl.account.siteId -> UserState(it, FollowStatus.YOU)
                it.friend -> UserState(it, FollowStatus.YOUR_FRIEND)
                subscribed -> {
                    newStatuses[it.instagramID] = FollowStatus.SUBSCRIBED
                    UserState(it, FollowStatus.SUBSCRIBED)
                }
                else -> UserState(it, statuses[it.instagramID] ?: TOPUser.FollowStatus.ALLOWED)
            }
        }.sortedBy { it.user.rank }
        val sortedPrices = prices.sortedBy { it.rank }
        return state.copy(
                users = statused,
                dataStatus = TopDataStatus.LOADED,
                workerProperties = properties,
                prices = sortedPrices,
                banner = banner
        )
    }
}
