/*
 * Implements the view contract as a command recorder placed between a presenter and any attached
 * views. Each call wraps its arguments in a command and lets mViewCommands update its stored
 * history through beforeApply. It then forwards the call to every attached view and finally calls
 * afterApply. With no view attached, the method returns before afterApply, so the recorded command
 * stays in the history. The inner command classes carry the tag and strategy used for that
 * bookkeeping, and they replay the call through apply.
 */
package com.braririx.app.activities.extraTasks.fragments

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

/**
 * The backticked name breaks Kotlin class naming rules, so that inspection is silenced.
 */
@Suppress("ClassName")
class `MvpTapjoyView$$State` : MvpViewState<MvpTapjoyView>(), MvpTapjoyView {

    override fun onCrystalsOfferWallLoading() {
        val command = OnCrystalsOfferWallLoadingCommand()
        // beforeApply runs first so the history already holds this command even when the method
        // returns early below.
        mViewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped and the command stays stored. mViews is
        // checked for null as well as empty.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onCrystalsOfferWallLoading()
        }

        // afterApply runs only after every attached view got the call, so the strategy can drop or
        // keep the command once it has been shown.
        mViewCommands.afterApply(command)
    }

    override fun onCrystalsOfferWallLoaded() {
        val command = OnCrystalsOfferWallLoadedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onCrystalsOfferWallLoaded()
        }

        mViewCommands.afterApply(command)
    }

    override fun onKarmaOfferWallLoading() {
        val command = OnKarmaOfferWallLoadingCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onKarmaOfferWallLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun onKarmaOfferWallLoaded() {
        val command = OnKarmaOfferWallLoadedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onKarmaOfferWallLoaded()
        }

        mViewCommands.afterApply(command)
    }

    override fun onGottenCrystals(amount: Int) {
        // The amount is captured in the command so a replay passes the same value. For example, 50
        // crystals recorded while detached later reach a view as onGottenCrystals(50).
        val command = OnGottenCrystalsCommand(amount)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onGottenCrystals(amount)
        }

        mViewCommands.afterApply(command)
    }

    override fun onGottenKarma(amount: Int) {
        val command = OnGottenKarmaCommand(amount)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onGottenKarma(amount)
        }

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

    override fun onUpdateStopped() {
        val command = OnUpdateStoppedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onUpdateStopped()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The crystals loading and loaded commands share the tag crystals_offer_wall_connect_status,
     * which is how the tag-based strategy relates them. Karma and update commands each use their
     * own shared tag.
     */
    inner class OnCrystalsOfferWallLoadingCommand : ViewCommand<MvpTapjoyView>("crystals_offer_wall_connect_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTapjoyView) {
            view.onCrystalsOfferWallLoading()
        }
    }

    inner class OnCrystalsOfferWallLoadedCommand : ViewCommand<MvpTapjoyView>("crystals_offer_wall_connect_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTapjoyView) {
            view.onCrystalsOfferWallLoaded()
        }
    }

    inner class OnKarmaOfferWallLoadingCommand : ViewCommand<MvpTapjoyView>("karma_offer_wall_connect_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTapjoyView) {
            view.onKarmaOfferWallLoading()
        }
    }

    inner class OnKarmaOfferWallLoadedCommand : ViewCommand<MvpTapjoyView>("karma_offer_wall_connect_status", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTapjoyView) {
            view.onKarmaOfferWallLoaded()
        }
    }

    /**
     * The tag is the method name and the strategy is OneExecutionStateStrategy, matching the
     * interface annotation. That strategy removes the command in afterApply, so each reward is
     * shown once.
     */
    inner class OnGottenCrystalsCommand(val amount: Int) : ViewCommand<MvpTapjoyView>("onGottenCrystals", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MvpTapjoyView) {
            view.onGottenCrystals(amount)
        }
    }

    inner class OnGottenKarmaCommand(val amount: Int) : ViewCommand<MvpTapjoyView>("onGottenKarma", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MvpTapjoyView) {
            view.onGottenKarma(amount)
        }
    }

    inner class OnUpdateStartedCommand : ViewCommand<MvpTapjoyView>("update_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTapjoyView) {
            view.onUpdateStarted()
        }
    }

    inner class OnUpdateStoppedCommand : ViewCommand<MvpTapjoyView>("update_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpTapjoyView) {
            view.onUpdateStopped()
        }
    }

}
