/*
 * Implements MvpDashboardView as a Moxy view state. Each call wraps its arguments in a ViewCommand
 * and gives it to mViewCommands, so the command's strategy can store it, then forwards it to every
 * attached view. Moxy replays stored commands to a view that attaches later, which lets the
 * presenter call viewState at any time. The inner command classes hold the arguments and pass a
 * tag and strategy to ViewCommand that match the annotations on MvpDashboardView.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.braririx.app.model.user.feed.Feed
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

class `MvpDashboardView$$State` : MvpViewState<MvpDashboardView>(), MvpDashboardView {

    override fun setFeed(feed: Feed) {
        val command = SetFeedCommand(feed)
        // beforeApply runs before the no-view check, so a command issued while no view is attached
        // is still stored for replay.
        mViewCommands.beforeApply(command)

        // Returns early when nothing is attached; the stored command reaches the next view when it
        // attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setFeed(feed)
        }

        // afterApply lets the strategy drop or keep the command once the attached views have run
        // it.
        mViewCommands.afterApply(command)
    }

    override fun onUpdateStarted() {
        val command = OnUpdateStartedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onUpdateStarted()
        }

        mViewCommands.afterApply(command)
    }

    override fun onUpdateFinished() {
        val command = OnUpdateFinishedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onUpdateFinished()
        }

        mViewCommands.afterApply(command)
    }

    override fun onGottenReward(consumedCrystals: Int, consumedKarma: Int) {
        val command = OnGottenRewardCommand(consumedCrystals, consumedKarma)
        mViewCommands.beforeApply(command)

        // With no attached views afterApply is skipped, so this one-shot command stays queued
        // until a view attaches and runs it once.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onGottenReward(consumedCrystals, consumedKarma)
        }

        mViewCommands.afterApply(command)
    }

    override fun onConsumeDailyBonusStarted() {
        val command = OnConsumeDailyBonusStartedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onConsumeDailyBonusStarted()
        }

        mViewCommands.afterApply(command)
    }

    override fun onConsumeDailyBonusFinished() {
        val command = OnConsumeDailyBonusFinishedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onConsumeDailyBonusFinished()
        }

        mViewCommands.afterApply(command)
    }

    override fun setBonusCrystalsAmount(amount: Int) {
        val command = SetBonusCrystalsAmountCommand(amount)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setBonusCrystalsAmount(amount)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds only the amount. Under AddToEndSingleStrategy a newer amount replaces the older one in
     * the queue, so an attaching view sees only the latest value.
     */
    inner class SetBonusCrystalsAmountCommand(
            val amount: Int
    ) : ViewCommand<MvpDashboardView>("setBonusCrystalsAmount", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MvpDashboardView) {
            view.setBonusCrystalsAmount(amount)
        }
    }

    /**
     * Uses the same tag as OnConsumeDailyBonusStartedCommand rather than its method name, so the
     * strategy sees both under one tag.
     */
    inner class OnConsumeDailyBonusFinishedCommand : ViewCommand<MvpDashboardView>("consume_daily_bonus_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpDashboardView) {
            view.onConsumeDailyBonusFinished()
        }
    }

    inner class OnConsumeDailyBonusStartedCommand : ViewCommand<MvpDashboardView>("consume_daily_bonus_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpDashboardView) {
            view.onConsumeDailyBonusStarted()
        }
    }

    /**
     * Tagged by method name and one-shot: it replays at most once, to the first view that runs it.
     */
    inner class OnGottenRewardCommand(
            val consumedCrystals: Int,
            val consumedKarma: Int
    ) : ViewCommand<MvpDashboardView>("onGottenReward", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MvpDashboardView) {
            view.onGottenReward(consumedCrystals, consumedKarma)
        }
    }

    /**
     * Shares the update_state tag with OnUpdateStartedCommand, as the consume daily bonus pair
     * shares its tag.
     */
    inner class OnUpdateFinishedCommand : ViewCommand<MvpDashboardView>("update_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpDashboardView) {
            view.onUpdateFinished()
        }
    }

    inner class OnUpdateStartedCommand : ViewCommand<MvpDashboardView>("update_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpDashboardView) {
            view.onUpdateStarted()
        }
    }

    /**
     * Holds the Feed itself. Under AddToEndSingleStrategy the latest SetFeedCommand replaces
     * earlier ones, so a reattached view gets only the current feed.
     */
    inner class SetFeedCommand(val feed: Feed) : ViewCommand<MvpDashboardView>("setFeed", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpDashboardView) {
            view.setFeed(feed)
        }
    }
}
