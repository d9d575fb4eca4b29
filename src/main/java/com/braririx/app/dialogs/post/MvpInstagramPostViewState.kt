/*
 * Records each call made on MvpInstagramPostView as a command object, forwards it to every
 * attached view, and keeps it in Moxy's command queue so views that attach later get the state
 * replayed. Each method follows the same order: build the command, hand it to
 * mViewCommands.beforeApply so its strategy updates the queue, then, if any views are attached,
 * call the method on each and finish with afterApply. Commands are queued even when no view is
 * attached, so the presenter can drive the dialog before any view is attached.
 */
package com.braririx.app.dialogs.post

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.braririx.app.dialogs.post.model.Post
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

/**
 * Implements MvpInstagramPostView itself, so a presenter can call view methods on it whether or
 * not a real view is attached.
 */
open class `MvpInstagramPostView$$State` :
        MvpViewState<MvpInstagramPostView>(),
        MvpInstagramPostView {

    /**
     * Holds the call's argument so apply can repeat the same call on any view during replay; the
     * first ViewCommand argument is the tag and the second the strategy class, matching the
     * interface annotation.
     */
    inner class SetLoadingCommand(val loading: Boolean):
            ViewCommand<MvpInstagramPostView>("setLoading",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setLoading(loading)
    }

    override fun setLoading(loading: Boolean) {
        val command = SetLoadingCommand(loading)
        // Must run before the views are touched: with AddToEndSingleStrategy it drops any earlier
        // SetLoadingCommand from the queue and appends this one, so the queue holds only the
        // newest loading value.
        mViewCommands.beforeApply(command)

        // A null view set means nothing is attached; the command already sits in the queue and is
        // replayed when a view attaches.
        mViews?.run {
            // run is inline, so this return leaves setLoading itself and afterApply is skipped;
            // the command stays queued for the next view.
            if (isEmpty()) return

            forEach { it.setLoading(loading) }

            // Lets the strategy act after delivery; AddToEndSingleStrategy leaves the command in
            // the queue here, so a view attaching later still gets it.
            mViewCommands.afterApply(command)
        }
    }

    inner class SetCancelableCommand(val cancelable: Boolean):
            ViewCommand<MvpInstagramPostView>("setCancelable",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setCancelable(cancelable)
    }

    override fun setCancelable(cancelable: Boolean) {
        val command = SetCancelableCommand(cancelable)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setCancelable(cancelable) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Passes the shared "progress_state" tag rather than the method name, so hide and show
     * commands look alike to the tag-based strategy, though they still differ by class.
     */
    inner class HideProgressCommand(val duration: Long):
            ViewCommand<MvpInstagramPostView>("progress_state",
                    AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.hideProgress(duration)
    }

    override fun hideProgress(duration: Long) {
        val command = HideProgressCommand(duration)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.hideProgress(duration) }

            mViewCommands.afterApply(command)
        }
    }

    inner class ShowProgressCommand(val duration: Long):
            ViewCommand<MvpInstagramPostView>("progress_state",
                    AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.showProgress(duration)
    }

    override fun showProgress(duration: Long) {
        val command = ShowProgressCommand(duration)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.showProgress(duration) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Keeps the posts argument, null included, and the selected index exactly as passed, and
     * replay hands both to the view unchanged.
     */
    inner class SetPostsCommand(val posts: List<Post>?, val selected: Int):
            ViewCommand<MvpInstagramPostView>("setPosts",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setPosts(posts, selected)
    }

    override fun setPosts(posts: List<Post>?, selected: Int) {
        val command = SetPostsCommand(posts, selected)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setPosts(posts, selected) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Has no arguments; under AddToEndSingleStrategy it stays queued after delivery, so a view
     * attaching to this state later also receives dismissView.
     */
    inner class DismissViewCommand:
            ViewCommand<MvpInstagramPostView>("dismissView",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.dismissView()
    }

    override fun dismissView() {
        val command = DismissViewCommand()
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.dismissView() }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Example of queue order: setAmount(5), setMaxAmount(10), setAmount(7) leaves setMaxAmount(10)
     * then setAmount(7), because the second amount call removes the first and is appended at the
     * end; replay follows that order.
     */
    inner class SetAmountCommand(val amount: Int):
            ViewCommand<MvpInstagramPostView>("setAmount",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setAmount(amount)
    }

    override fun setAmount(amount: Int) {
        val command = SetAmountCommand(amount)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setAmount(amount) }

            mViewCommands.afterApply(command)
        }
    }

    inner class SetActionButtonEnabledCommand(val enabled: Boolean):
            ViewCommand<MvpInstagramPostView>("setActionButtonEnabled",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setActionButtonEnabled(enabled)
    }

    override fun setActionButtonEnabled(enabled: Boolean) {
        val command = SetActionButtonEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setActionButtonEnabled(enabled) }

            mViewCommands.afterApply(command)
        }
    }

    inner class SetDecrementButtonEnabledCommand(val enabled: Boolean):
            ViewCommand<MvpInstagramPostView>("setDecrementButtonEnabled",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setDecrementButtonEnabled(enabled)
    }

    override fun setDecrementButtonEnabled(enabled: Boolean) {
        val command = SetDecrementButtonEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setDecrementButtonEnabled(enabled) }

            mViewCommands.afterApply(command)
        }
    }

    inner class SetIncrementButtonEnabledCommand(val enabled: Boolean):
            ViewCommand<MvpInstagramPostView>("setIncrementButtonEnabled",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setIncrementButtonEnabled(enabled)
    }

    override fun setIncrementButtonEnabled(enabled: Boolean) {
        val command = SetIncrementButtonEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setIncrementButtonEnabled(enabled) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Stores animate too, so a replay to a newly attached view repeats the animation flag of the
     * last call.
     */
    inner class SetOrderTypeCommand(val type: MvpInstagramPostView.OrderType,
                                    val animate: Boolean):
            ViewCommand<MvpInstagramPostView>("setOrderType",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setOrderType(type, animate)
    }

    override fun setOrderType(type: MvpInstagramPostView.OrderType, animate: Boolean) {
        val command = SetOrderTypeCommand(type, animate)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setOrderType(type, animate) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * One command class serves both order types, and AddToEndSingleStrategy replaces by class:
     * setPrice(LIKES, 3) followed by setPrice(VIEWS, 5) leaves only the VIEWS price in the queue,
     * so a later view sees just that one.
     */
    inner class SetPriceCommand(val type: MvpInstagramPostView.OrderType, val price: Int):
            ViewCommand<MvpInstagramPostView>("setPrice",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setPrice(type, price)
    }

    override fun setPrice(type: MvpInstagramPostView.OrderType, price: Int) {
        val command = SetPriceCommand(type, price)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setPrice(type, price) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Max and min amounts use separate command classes, so each keeps its own latest value in the
     * queue; their replay order is the order of their latest calls, not the order in this file.
     */
    inner class SetMaxAmountCommand(val amount: Int):
            ViewCommand<MvpInstagramPostView>("setMaxAmount",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setMaxAmount(amount)
    }

    override fun setMaxAmount(amount: Int) {
        val command = SetMaxAmountCommand(amount)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setMaxAmount(amount) }

            mViewCommands.afterApply(command)
        }
    }

    inner class SetMinAmountCommand(val amount: Int):
            ViewCommand<MvpInstagramPostView>("setMinAmount",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setMinAmount(amount)
    }

    override fun setMinAmount(amount: Int) {
        val command = SetMinAmountCommand(amount)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setMinAmount(amount) }

            mViewCommands.afterApply(command)
        }
    }

    inner class SetViewsPresentCommand(val present: Boolean):
            ViewCommand<MvpInstagramPostView>("setViewsPresent",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setViewsPresent(present)
    }

    override fun setViewsPresent(present: Boolean) {
        val command = SetViewsPresentCommand(present)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setViewsPresent(present) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Views count, likes count and the views-present flag each use their own class, so replacing
     * one never removes another.
     */
    inner class SetViewsCountCommand(val count: Int):
            ViewCommand<MvpInstagramPostView>("setViewsCount",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setViewsCount(count)
    }

    override fun setViewsCount(count: Int) {
        val command = SetViewsCountCommand(count)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            forEach { it.setViewsCount(count) }

            mViewCommands.afterApply(command)
        }
    }

    inner class SetLikesCountCommand(val count: Int):
            ViewCommand<MvpInstagramPostView>("setLikesCount",
                    AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpInstagramPostView) = view.setLikesCount(count)
    }

    override fun setLikesCount(count: Int) {
        val command = SetLikesCountCommand(count)
        mViewCommands.beforeApply(command)

        mViews?.run {
            if (isEmpty()) return

            // As in each method here, an exception thrown by one view would stop this loop before
            // afterApply; the command is already queued by then.
            forEach { it.setLikesCount(count) }

            mViewCommands.afterApply(command)
        }
    }

}
