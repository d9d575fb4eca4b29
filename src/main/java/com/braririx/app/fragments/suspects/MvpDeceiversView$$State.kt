/*
 * Sits between a presenter and its deceivers views: each view call becomes a command object that
 * goes to mViewCommands, so it can be replayed to views that attach later, and is then forwarded
 * to every attached view. All six methods follow the same order: beforeApply, then the fan-out,
 * then afterApply. The four setters use AddToEndSingleStrategy, while the two cleanup calls use
 * AddToEndSingleUniqueTagStrategy under one shared tag "cleanup".
 */
package com.braririx.app.fragments.suspects

import androidx.paging.PagedList

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

class `MvpDeceiversView$$State` :
        MvpViewState<MvpDeceiversView>(),
        MvpDeceiversView {
    /**
     * The command keeps the PagedList reference itself, so a view that attaches later receives
     * this same list instance and not a snapshot of it.
     */
    override fun setDeceivers(pagedList: PagedList<SuspectEntity>) {
        val command = SetDeceiversCommand(pagedList)
        mViewCommands.beforeApply(command)
        // With no view attached the call is not lost: beforeApply has already handed the command
        // over for replay, and only the fan-out and afterApply are skipped.
        if (mViews == null || mViews.isEmpty()) return

        for (mView in mViews) mView.setDeceivers(pagedList)

        mViewCommands.afterApply(command)
    }

    override fun setDeceiversCount(count: Int) {
        val command = SetDeceiversCountCommand(count)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (mView in mViews) mView.setDeceiversCount(count)

        mViewCommands.afterApply(command)
    }

    /**
     * The provider lambda is stored as is in the command, so everything it captures stays
     * reachable for as long as the command is kept for replay.
     */
    override fun setDeceiversStateProvider(provider: (Long) -> DeceiverState) {
        val command = SetDeceiversStateProviderCommand(provider)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (mView in mViews) mView.setDeceiversStateProvider(provider)

        mViewCommands.afterApply(command)
    }

    override fun setKarmaRewardSum(amount: Int) {
        val command = SetKarmaRewardSumCommand(amount)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (mView in mViews) mView.setKarmaRewardSum(amount)

        mViewCommands.afterApply(command)
    }

    /**
     * The start and finish commands both carry the tag "cleanup", and
     * AddToEndSingleUniqueTagStrategy decides which of them stays queued for replay.
     */
    override fun onStartCleanup() {
        val command = OnStartCleanupCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (mView in mViews) mView.onStartCleanup()

        mViewCommands.afterApply(command)
    }

    override fun onFinishCleanup() {
        val command = OnFinishCleanupCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (mView in mViews) mView.onFinishCleanup()

        mViewCommands.afterApply(command)
    }

    /**
     * The first ViewCommand argument is the command tag; for each setter it is the method name, so
     * no two setters share a tag.
     */
    inner class SetDeceiversCommand constructor(
            val pagedList: PagedList<SuspectEntity>
    ) : ViewCommand<MvpDeceiversView>(
            "setDeceivers",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: MvpDeceiversView) {
            mvpView.setDeceivers(pagedList)
        }
    }

    inner class SetDeceiversCountCommand constructor(
            val count: Int
    ) : ViewCommand<MvpDeceiversView>(
            "setDeceiversCount",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: MvpDeceiversView) {
            mvpView.setDeceiversCount(count)
        }
    }

    inner class SetDeceiversStateProviderCommand constructor(
            val provider: (id: Long) -> DeceiverState
    ) : ViewCommand<MvpDeceiversView>(
            "setDeceiversStateProvider",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: MvpDeceiversView) {
            mvpView.setDeceiversStateProvider(provider)
        }
    }

    inner class SetKarmaRewardSumCommand constructor(
            val amount: Int
    ) : ViewCommand<MvpDeceiversView>(
            "setKarmaRewardSum",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: MvpDeceiversView) {
            mvpView.setKarmaRewardSum(amount)
        }
    }

    inner class OnStartCleanupCommand : ViewCommand<MvpDeceiversView>(
            "cleanup",
            AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(mvpView: MvpDeceiversView) {
            mvpView.onStartCleanup()
        }
    }

    inner class OnFinishCleanupCommand : ViewCommand<MvpDeceiversView>(
            "cleanup",
            AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(mvpView: MvpDeceiversView) {
            mvpView.onFinishCleanup()
        }
    }
}
