package com.braririx.app.fragments.karma

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.braririx.app.fragments.karma.model.PresentationKarmaState
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.energy.AggregatedKarmaTransaction
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

class `MvpKarmaView$$State` : MvpViewState<MvpKarmaView>(), MvpKarmaView {
    override fun onUpdateStarted() {
        val command = OnUpdateStartedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onUpdateStarted()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnUpdateStartedCommand() : ViewCommand<MvpKarmaView>("update_energy_statistics_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpKarmaView) {
            view.onUpdateStarted()
        }
    }

    override fun onUpdateFinished() {
        val command = OnUpdateFinishedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onUpdateFinished()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnUpdateFinishedCommand() : ViewCommand<MvpKarmaView>("update_energy_statistics_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpKarmaView) {
            view.onUpdateFinished()
        }
    }

    override fun onExchangeKarmaStarted() {
        val command = OnExchangeKarmaStartedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onExchangeKarmaStarted()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnExchangeKarmaStartedCommand() : ViewCommand<MvpKarmaView>("exchange_karma_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpKarmaView) {
            view.onExchangeKarmaStarted()
        }
    }

    override fun onExchangeKarmaStopped() {
        val command = OnExchangeKarmaStoppedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onExchangeKarmaStopped()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnExchangeKarmaStoppedCommand() : ViewCommand<MvpKarmaView>("exchange_karma_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpKarmaView) {
            view.onExchangeKarmaStopped()
        }
    }

    override fun onKarmaExchanged(gottenCrystals: Int) {
        val command = OnKarmaExchangedCommand(gottenCrystals)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onKarmaExchanged(gottenCrystals)
        }

        mViewCommands.afterApply(command)
    }

    inner class OnKarmaExchangedCommand(val gottenCrystals: Int) : ViewCommand<MvpKarmaView>("onKarmaExchanged", SkipStrategy::class.java) {
        override fun apply(view: MvpKarmaView) {
            view.onKarmaExchanged(gottenCrystals)
        }
    }

    override fun onKarmaRestored() {
        val command = OnKarmaRestoredCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onKarmaRestored()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnKarmaRestoredCommand() : ViewCommand<MvpKarmaView>("onKarmaRestored", SkipStrategy::class.java) {
        override fun apply(view: MvpKarmaView) {
            view.onKarmaRestored()
        }
    }

    override fun setKarmaState(state: PresentationKarmaState?) {
        val command = SetKarmaStateCommand(state)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setKarmaState(state)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetKarmaStateCommand(val state: PresentationKarmaState?) : ViewCommand<MvpKarmaView>("setKarmaState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpKarmaView) {
            view.setKarmaState(state)
        }
    }

    override fun setItems(items: List<AggregatedKarmaTransaction>) {
        val command = SetItemsCommand(items)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setItems(items)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetItemsCommand(val items: List<AggregatedKarmaTransaction>) : ViewCommand<MvpKarmaView>("setItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpKarmaView) {
            view.setItems(items)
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

    inner class SetUserPointsCommand(val points: UserPoints) : ViewCommand<MvpKarmaView>("setUserPoints", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpKarmaView) {
            view.setUserPoints(points)
        }
    }
}
