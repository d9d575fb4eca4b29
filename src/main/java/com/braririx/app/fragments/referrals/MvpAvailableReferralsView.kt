/*
 * Declares the calls the referrals presenter makes on its screen. Each call is annotated with the
 * strategy the state class uses to queue it and replay it to views that attach later.
 */
package com.braririx.app.fragments.referrals

import androidx.paging.PagedList
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy
import com.braririx.app.storages.referrals.AvailableReferralEntity

interface MvpAvailableReferralsView: MvpView {
    @StateStrategyType(AddToEndSingleUniqueTagStrategy::class)
    fun setItemsList(list: PagedList<AvailableReferralEntity>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setHasNext(has: Boolean)

    /**
     * Both update callbacks carry the tag update_state. The other methods keep their own method
     * names as tags, as the state class shows.
     */
    @StateStrategyType(tag = "update_state", value = AddToEndSingleUniqueTagStrategy::class)
    fun onUpdateStarted()

    @StateStrategyType(tag = "update_state", value = AddToEndSingleUniqueTagStrategy::class)
    fun onUpdateFinished()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUserCrystals(crystals: Int)
}
