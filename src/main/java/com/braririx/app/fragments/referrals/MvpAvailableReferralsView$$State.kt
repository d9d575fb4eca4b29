/*
 * Records and relays every view call for the referrals screen. Each method wraps its arguments in
 * a command, and the command queue files it under that command's strategy. It then calls every
 * attached view. With no views attached it returns early, leaving the queued command to be
 * replayed when a view attaches. Command tags and strategies mirror the annotations on the view
 * interface.
 */
package com.braririx.app.fragments.referrals

import androidx.paging.PagedList
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy
import com.braririx.app.storages.referrals.AvailableReferralEntity

open class `MvpAvailableReferralsView$$State`: MvpViewState<MvpAvailableReferralsView>(), MvpAvailableReferralsView {

    override fun onUpdateStarted() {
        val command = OnUpdateStartedCommand()
        // The command is queued before any view is checked, so the state is kept even while no
        // view is attached.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, which is reached only after live views have received
        // the call.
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

    override fun setHasNext(has: Boolean) {
        val command = SetHasNextCommand(has)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setHasNext(has)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command holds a reference to the paged list, so a view that attaches later receives this
     * same list object.
     */
    override fun setItemsList(list: PagedList<AvailableReferralEntity>) {
        val command = SetItemsListCommand(list)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setItemsList(list)
        }

        mViewCommands.afterApply(command)
    }

    override fun setUserCrystals(crystals: Int) {
        val command = SetUserCrystalsCommand(crystals)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setUserCrystals(crystals)
        }

        mViewCommands.afterApply(command)
    }


    /**
     * Under AddToEndSingleStrategy a newer crystals command replaces the queued one, so a
     * reattached view sees only the latest count.
     */
    class SetUserCrystalsCommand(val crystals: Int) : ViewCommand<MvpAvailableReferralsView>("setUserCrystals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpAvailableReferralsView) {
            view.setUserCrystals(crystals)
        }
    }


    class SetItemsListCommand(val list: PagedList<AvailableReferralEntity>) : ViewCommand<MvpAvailableReferralsView>("setItemsList", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpAvailableReferralsView) {
            view.setItemsList(list)
        }
    }

    /**
     * Same strategy as crystals: only the most recent flag is replayed.
     */
    class SetHasNextCommand(val has: Boolean) : ViewCommand<MvpAvailableReferralsView>("setHasNext", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpAvailableReferralsView) {
            view.setHasNext(has)
        }
    }

    /**
     * Uses the same tag, update_state, as OnUpdateStartedCommand, matching the shared tag on the
     * two interface methods.
     */
    class OnUpdateFinishedCommand : ViewCommand<MvpAvailableReferralsView>("update_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpAvailableReferralsView) {
            view.onUpdateFinished()
        }
    }

    class OnUpdateStartedCommand : ViewCommand<MvpAvailableReferralsView>("update_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpAvailableReferralsView) {
            view.onUpdateStarted()
        }
    }

}
