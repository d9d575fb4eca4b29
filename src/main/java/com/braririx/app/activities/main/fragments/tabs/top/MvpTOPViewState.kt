/*
 * Records every MvpTOPView call as a command in the view-state queue and forwards it to each
 * attached view, so a view that attaches later receives the latest value of each setter. Every
 * setter keeps the same order: build the command, let its strategy update the queue, call the live
 * views, then call afterApply.
 */
package com.braririx.app.activities.main.fragments.tabs.top

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.braririx.app.model.top.FakeUserBanner
import com.braririx.app.model.top.TOPPrice
import com.braririx.app.model.top.TOPTargetUser
import com.braririx.app.model.top.TOPUser

class `MvpTOPView$$State` : MvpViewState<MvpTOPView>(), MvpTOPView {

    /**
     * The tag "setUpdating" is what AddToEndSingleStrategy matches on, so only the most recent
     * updating flag stays queued.
     */
    inner class SetUpdatingCommand(val updating: Boolean)
        : ViewCommand<MvpTOPView>("setUpdating", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTOPView) {
            view.setUpdating(updating)
        }
    }

    override fun setUpdating(updating: Boolean) {
        val comm = SetUpdatingCommand(updating)
        // Queued before the view check, so a call made while no view is attached still reaches the
        // next view that attaches.
        mViewCommands.beforeApply(comm)

        // With no views, afterApply is skipped and the command just waits in the queue.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setUpdating(updating)
        }

        // Lets the strategy adjust the queue after the command ran; with AddToEndSingleStrategy
        // the command stays queued for replay.
        mViewCommands.afterApply(comm)
    }

    /**
     * A newer setUsers call replaces the queued one, so a reattached view gets only the latest
     * full list, not each intermediate list.
     */
    inner class SetUsersCommand(val users: List<Pair<TOPUser, TOPUser.FollowStatus>>)
        : ViewCommand<MvpTOPView>("setUsers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTOPView) {
            view.setUsers(users)
        }
    }

    override fun setUsers(users: List<Pair<TOPUser, TOPUser.FollowStatus>>) {
        val comm = SetUsersCommand(users)
        mViewCommands.beforeApply(comm)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setUsers(users)
        }

        mViewCommands.afterApply(comm)
    }

    /**
     * Tags must be unique per method; two methods sharing a tag would drop each other's queued
     * command.
     */
    inner class SetTopTargetUserCommand(val user: TOPTargetUser)
        : ViewCommand<MvpTOPView>("setTopTargetUser", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTOPView) {
            view.setTopTargetUser(user)
        }
    }

    override fun setTopTargetUser(user: TOPTargetUser) {
        val comm = SetTopTargetUserCommand(user)
        mViewCommands.beforeApply(comm)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setTopTargetUser(user)
        }

        mViewCommands.afterApply(comm)
    }

    /**
     * An empty price list is queued and dispatched like any other value.
     */
    inner class SetPricesCommand(val prices: List<TOPPrice>)
        : ViewCommand<MvpTOPView>("setPrices", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTOPView) {
            view.setPrices(prices)
        }
    }

    override fun setPrices(prices: List<TOPPrice>) {
        val comm = SetPricesCommand(prices)
        mViewCommands.beforeApply(comm)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setPrices(prices)
        }

        mViewCommands.afterApply(comm)
    }

    inner class SetProfileStateRefreshingCommand(val refreshing: Boolean)
        : ViewCommand<MvpTOPView>("setProfileStateRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTOPView) {
            view.setProfileStateRefreshing(refreshing)
        }
    }

    override fun setProfileStateRefreshing(refreshing: Boolean) {
        val comm = SetProfileStateRefreshingCommand(refreshing)
        mViewCommands.beforeApply(comm)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setProfileStateRefreshing(refreshing)
        }

        mViewCommands.afterApply(comm)
    }

    /**
     * A null banner is queued too and replaces any earlier banner, so a reattached view is passed
     * null rather than the old banner.
     */
    inner class SetBannerCommand(val banner: FakeUserBanner?)
        : ViewCommand<MvpTOPView>("setBanner", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpTOPView) {
            view.setBanner(banner)
        }
    }

    override fun setBanner(banner: FakeUserBanner?) {
        val comm = SetBannerCommand(banner)
        mViewCommands.beforeApply(comm)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setBanner(banner)
        }

        mViewCommands.afterApply(comm)
    }
}
