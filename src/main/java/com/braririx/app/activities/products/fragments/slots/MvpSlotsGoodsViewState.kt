/*
 * Records every call made on the slots goods view as a command object and forwards it to each
 * attached view, so Moxy can replay queued commands to a view that attaches later. Each override
 * wraps its arguments in an inner command and hands it to the queue before any view sees it. It
 * then calls every attached view and finally notifies the queue again. Each inner command stores
 * the arguments and reissues the same view call in apply.
 */
package com.braririx.app.activities.products.fragments.slots

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.braririx.app.activities.products.fragments.base.sections.FeatureItem
import com.braririx.app.activities.products.fragments.base.sections.PackItem
import com.braririx.app.activities.products.fragments.slots.sections.SlotsStatus
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

/**
 * Extends MvpViewState, which holds mViewCommands and mViews, and also implements the view
 * interface, so a presenter calls it exactly like a real view.
 */
class `MvpSlotsGoodsView$$State` : MvpViewState<MvpSlotsGoodsView>(), MvpSlotsGoodsView {

    override fun setItems(items: List<PackItem>) {
        val command = SetItemsCommand(items)
        // The command is queued before the early return below, so a call made while no view is
        // attached is still kept and replayed once one attaches.
        mViewCommands.beforeApply(command)
        // With no attached views the method stops here and skips afterApply, leaving the command
        // only in the queue.
        if (mViews == null || mViews.isEmpty()) return
        for(viewCommand in mViews) viewCommand.setItems(items)
        // afterApply runs only after every attached view has received the call, letting the
        // strategy act on the queue once delivery is done.
        mViewCommands.afterApply(command)
    }

    override fun setFeatures(
        showedFeatures: List<FeatureItem>,
        hiddenFeatures: List<FeatureItem>
    ) {

        val command =
            SetFeaturesCommand(showedFeatures, hiddenFeatures)
        // Both lists travel in one command, so a replay restores the shown and hidden features as
        // a matched pair rather than mixing lists from different calls.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (viewCommand in mViews) viewCommand.setFeatures(
            showedFeatures,
            hiddenFeatures
        )
        mViewCommands.afterApply(command)
    }

    override fun setSlotsStatus(status: SlotsStatus) {
        val command = SetSlotsStatusCommand(status)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (viewCommand in mViews) viewCommand.setSlotsStatus(status)
        mViewCommands.afterApply(command)
    }

    override fun showStub() {
        val command = ShowStubCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(viewCommand in mViews) viewCommand.showStub()
        mViewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(viewCommand in mViews) viewCommand.showContent()
        mViewCommands.afterApply(command)
    }

    override fun showInitialization() {
        val command = ShowInitializationCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(viewCommand in mViews) viewCommand.showInitialization()
        mViewCommands.afterApply(command)
    }

    /**
     * The stub setters follow the same queue-then-deliver order; under AddToEndSingleStrategy a
     * second setStubTitle call drops the first from the queue, so only the latest text is
     * replayed.
     */
    override fun setStubTitle(txt: CharSequence) {
        val command = SetStubTitleCommand(txt)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(viewCommand in mViews) viewCommand.setStubTitle(txt)
        mViewCommands.afterApply(command)
    }

    override fun setStubDescription(txt: CharSequence) {
        val command = SetStubDescriptionCommand(txt)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(viewCommand in mViews) viewCommand.setStubDescription(txt)
        mViewCommands.afterApply(command)
    }

    override fun setStubActionButtonText(txt: CharSequence) {
        val command = SetStubActionButtonTextCommand(txt)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(viewCommand in mViews) viewCommand.setStubActionButtonText(txt)
        mViewCommands.afterApply(command)
    }

    override fun setStubActionButtonVisibility(visible: Boolean) {
        val command = SetStubActionButtonVisibilityCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for(viewCommand in mViews) viewCommand.setStubActionButtonVisibility(visible)
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the items list for replay; the string given to ViewCommand is the command's tag and
     * AddToEndSingleStrategy is the strategy the queue applies to it.
     */
    inner class SetItemsCommand(@JvmField val items: List<PackItem>) :
        ViewCommand<MvpSlotsGoodsView>("setItems", AddToEndSingleStrategy::class.java) {
        /**
         * Called when the queue replays this command to a newly attached view, reissuing setItems
         * with the stored list.
         */
        override fun apply(view: MvpSlotsGoodsView) {
            view.setItems(items)
        }
    }

    inner class SetFeaturesCommand(@JvmField val showedFeatures: List<FeatureItem>, @JvmField val hiddenFeatures: List<FeatureItem>) :
        ViewCommand<MvpSlotsGoodsView>("setFeatures", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpSlotsGoodsView) {
            view.setFeatures(showedFeatures, hiddenFeatures)
        }
    }

    /**
     * Only the latest SetSlotsStatusCommand survives in the queue, so a reattached view sees just
     * the current status, not the sequence of earlier ones.
     */
    inner class SetSlotsStatusCommand(@JvmField val status: SlotsStatus):
        ViewCommand<MvpSlotsGoodsView>("setSlotsStatus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpSlotsGoodsView) {
            view.setSlotsStatus(status)
        }
    }

    /**
     * Unlike the method-named tags elsewhere, this tag "state" is shared with ShowContentCommand
     * and ShowInitializationCommand, so a strategy that matches on tag sees the three as one kind.
     */
    inner class ShowStubCommand :
        ViewCommand<MvpSlotsGoodsView>(
            "state",
            AddToEndSingleUniqueTagStrategy::class.java
        ) {
        override fun apply(view: MvpSlotsGoodsView) {
            view.showStub()
        }
    }

    inner class ShowContentCommand :
        ViewCommand<MvpSlotsGoodsView>(
            "state",
            AddToEndSingleUniqueTagStrategy::class.java
        ) {
        override fun apply(view: MvpSlotsGoodsView) {
            view.showContent()
        }
    }

    inner class ShowInitializationCommand :
        ViewCommand<MvpSlotsGoodsView>(
            "state",
            AddToEndSingleUniqueTagStrategy::class.java
        ) {
        override fun apply(view: MvpSlotsGoodsView) {
            view.showInitialization()
        }
    }

    /**
     * Each stub command keeps its single constructor argument and applies it unchanged; its tag
     * equals the method name.
     */
    inner class SetStubTitleCommand(@JvmField val txt: CharSequence) :
        ViewCommand<MvpSlotsGoodsView>("setStubTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpSlotsGoodsView) {
            view.setStubTitle(txt)
        }
    }

    inner class SetStubDescriptionCommand(@JvmField val txt: CharSequence) :
        ViewCommand<MvpSlotsGoodsView>("setStubDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpSlotsGoodsView) {
            view.setStubDescription(txt)
        }
    }

    inner class SetStubActionButtonTextCommand(@JvmField val txt: CharSequence) :
        ViewCommand<MvpSlotsGoodsView>(
            "setStubActionButtonText",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MvpSlotsGoodsView) {
            view.setStubActionButtonText(txt)
        }
    }

    inner class SetStubActionButtonVisibilityCommand(@JvmField val visible: Boolean) :
        ViewCommand<MvpSlotsGoodsView>(
            "setStubActionButtonVisibility",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MvpSlotsGoodsView) {
            view.setStubActionButtonVisibility(visible)
        }
    }
}
