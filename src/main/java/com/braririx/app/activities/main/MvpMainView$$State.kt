/*
 * Records each call made on the main view as a Moxy command and forwards it to every attached
 * view, so a view that attaches later can be brought up to date by replaying the stored commands.
 * Every interface method follows the same order: build a command holding the arguments, pass it to
 * mViewCommands.beforeApply so its strategy can update the queue, call the method on each view in
 * mViews, then call afterApply. Each inner command class keeps its arguments and, in apply,
 * repeats the same call on a single view during replay. The tag and strategy class given to each
 * command mirror the annotations on MvpMainView.
 */
package com.braririx.app.activities.main

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.user.UserPoints
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

// Moxy resolves the view state by this exact class name
class `MvpMainView$$State` : MvpViewState<MvpMainView>(), MvpMainView {
    override fun onRefreshingDataStarted() {
        val command = OnRefreshingDataStartedCommand()
        // beforeApply runs first and regardless of attached views, so the strategy sees the
        // command even when no view receives it now.
        mViewCommands.beforeApply(command)

        // With no attached view the method returns before afterApply, so the command stays in the
        // queue as beforeApply left it and reaches a view only when one attaches and the state is
        // replayed.
        if (mViews == null || mViews.isEmpty()) return

        // The call goes straight to each view rather than through command.apply; both make the
        // same call, so a change to one must be matched in the other.
        for (view in mViews) {
            view.onRefreshingDataStarted()
        }

        // afterApply lets the strategy adjust the queue once the command has run;
        // OneExecutionStateStrategy uses this step to drop the command so it is not replayed.
        mViewCommands.afterApply(command)
    }

    /**
     * This command and OnRefreshingDataFinishedCommand pass the same tag, "refresh_data_state", so
     * the strategy receives the start and the finish of a refresh under one tag.
     */
    inner class OnRefreshingDataStartedCommand : ViewCommand<MvpMainView>("refresh_data_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.onRefreshingDataStarted()
        }
    }

    override fun onRefreshingDataFinished() {
        val command = OnRefreshingDataFinishedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onRefreshingDataFinished()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnRefreshingDataFinishedCommand : ViewCommand<MvpMainView>("refresh_data_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.onRefreshingDataFinished()
        }
    }

    override fun onSwapAccountStart() {
        val command = OnSwapAccountStartCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onSwapAccountStart()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The swap start and finish share "swap_account_state", and the load-accounts pair below uses
     * "load_accounts_state", so each pair reaches the strategy under a tag distinct from the other
     * two pairs.
     */
    inner class OnSwapAccountStartCommand : ViewCommand<MvpMainView>("swap_account_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.onSwapAccountStart()
        }
    }

    override fun onSwapAccountFinish() {
        val command = OnSwapAccountFinishCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onSwapAccountFinish()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnSwapAccountFinishCommand : ViewCommand<MvpMainView>("swap_account_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.onSwapAccountFinish()
        }
    }

    override fun onLoadAccountsStart() {
        val command = OnLoadAccountsStartCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onLoadAccountsStart()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnLoadAccountsStartCommand : ViewCommand<MvpMainView>("load_accounts_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.onLoadAccountsStart()
        }
    }

    override fun onLoadAccountsFinish() {
        val command = OnLoadAccountsFinishCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onLoadAccountsFinish()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnLoadAccountsFinishCommand : ViewCommand<MvpMainView>("load_accounts_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.onLoadAccountsFinish()
        }
    }

    /**
     * The full list and the selected account travel in one command, so a replay restores them
     * together.
     */
    override fun setAccounts(accounts: List<AccountInfo>, account: AccountInfo) {
        val command = SetAccountsCommand(accounts, account)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setAccounts(accounts, account)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest SetAccountsCommand: after two calls, a newly
     * attached view receives just the second list and account.
     */
    inner class SetAccountsCommand(@JvmField val accounts: List<AccountInfo>, @JvmField val account: AccountInfo) : ViewCommand<MvpMainView>("setAccounts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.setAccounts(accounts, account)
        }
    }

    override fun updateRootFragment() {
        val command = UpdateRootFragmentCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateRootFragment()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * With a view attached, this runs once and afterApply removes it; with none attached, the
     * early return leaves it queued until a view attaches.
     */
    inner class UpdateRootFragmentCommand : ViewCommand<MvpMainView>("updateRootFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.updateRootFragment()
        }
    }

    override fun setUserPoints(points: UserPoints) {
        val command = SetUserPointsCommand(points)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setUserPoints(points)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the most recent points are kept, so a new view gets the current value rather than a
     * history of updates.
     */
    inner class SetUserPointsCommand(@JvmField val points: UserPoints) : ViewCommand<MvpMainView>("setUserPoints", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.setUserPoints(points)
        }
    }

    override fun onAccountSwapped() {
        val command = OnAccountSwappedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onAccountSwapped()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like updateRootFragment, this is meant to fire once and is not kept for later replay after
     * it has reached a view.
     */
    inner class OnAccountSwappedCommand : ViewCommand<MvpMainView>("onAccountSwapped", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.onAccountSwapped()
        }
    }

    /**
     * Unlike the other setters this one is queued with AddToEndStrategy, so every call stays in
     * the queue: after setProfileCrystals(1, 5) and setProfileCrystals(2, 7), a newly attached
     * view receives both, in that order, and the queue grows with each call.
     */
    override fun setProfileCrystals(profileId: Long, crystals: Int) {
        val command = SetProfileCrystalsCommand(profileId, crystals)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setProfileCrystals(profileId, crystals)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetProfileCrystalsCommand(@JvmField val profileId: Long, @JvmField val crystals: Int) : ViewCommand<MvpMainView>("setProfileCrystals", AddToEndStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.setProfileCrystals(profileId, crystals)
        }
    }

    override fun setProfilesCrystals(map: Map<Long, Int>) {
        val command = SetProfilesCrystalsCommand(map)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setProfilesCrystals(map)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the latest SetProfilesCrystalsCommand is kept, but it does not remove queued
     * SetProfileCrystalsCommand entries, which are a different class: after setProfileCrystals(1,
     * 5) then setProfilesCrystals(mapOf(1L to 3)), replay applies 5 and then the map.
     */
    inner class SetProfilesCrystalsCommand(@JvmField val map: Map<Long, Int>) : ViewCommand<MvpMainView>("setProfilesCrystals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.setProfilesCrystals(map)
        }
    }

    override fun setPremiumState(state: MvpMainView.PremiumState) {
        val command = SetPremiumStateCommand(state)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setPremiumState(state)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * PremiumState bundles the flag and the day count so one command carries both, and only the
     * latest one is replayed.
     */
    inner class SetPremiumStateCommand(@JvmField val state: MvpMainView.PremiumState) : ViewCommand<MvpMainView>("setPremiumState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpMainView) {
            view.setPremiumState(state)
        }
    }
}
