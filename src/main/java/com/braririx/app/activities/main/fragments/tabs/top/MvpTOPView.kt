/*
 * Declares the setters the top-tab presenter drives. Each is annotated with
 * AddToEndSingleStrategy, so the view state keeps only the last call per method and replays that
 * set to a newly attached view.
 */
package com.braririx.app.activities.main.fragments.tabs.top

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.top.FakeUserBanner
import com.braririx.app.model.top.TOPPrice
import com.braririx.app.model.top.TOPTargetUser
import com.braririx.app.model.top.TOPUser

interface MvpTOPView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUpdating(updating: Boolean)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUsers(users: List<Pair<TOPUser, TOPUser.FollowStatus>>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTopTargetUser(user: TOPTargetUser)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPrices(prices: List<TOPPrice>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProfileStateRefreshing(refreshing: Boolean)
    /**
     * A null banner is a valid value and is passed to the view as is.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBanner(banner: FakeUserBanner?)
}
