/*
 * Records every view call as a Moxy ViewCommand and forwards it to each attached view, so a view
 * that attaches later, or attaches again after being recreated, gets the queued commands replayed
 * through their apply methods. Each override builds its command and hands it to
 * mViewCommands.beforeApply, where the command's strategy places it in the queue. It then calls
 * the same method on all attached views and finally lets the strategy react through afterApply.
 * All commands share one queue, so the strategy and tag set in each command class decide which
 * earlier entries survive.
 */
package com.braririx.app.activities.products.fragments.premium

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.braririx.app.activities.products.fragments.base.sections.FeatureItem
import com.braririx.app.activities.products.fragments.base.sections.PackItem
import com.braririx.app.activities.products.fragments.premium.sections.PremiumStatus
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

/**
 * Implements both the view-state base and the view interface, so presenters can call it exactly as
 * they would call a view.
 */
class `MvpPremiumGoodsView$$State`: MvpViewState<MvpPremiumGoodsView>(), MvpPremiumGoodsView {
    override fun setItems(items: List<PackItem>) {
        val command = SetItemsCommand(items)
        // Queueing comes before the attached-view check, so the command is kept for replay even
        // when no view is attached right now.
        mViewCommands.beforeApply(command)
        // With no attached view the method stops here: nothing is drawn and afterApply is skipped,
        // leaving the command where beforeApply placed it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // Each attached view gets the call directly; the queued copy is only replayed to views
        // that attach later.
        for (view in mViews) {
            view.setItems(items)
        }
        // Runs only after every attached view has handled the call, so a strategy can drop a
        // command once it has been shown.
        mViewCommands.afterApply(command)
    }

    override fun setPremiumStatus(status: PremiumStatus) {
        val command = SetPremiumStatusCommand(status)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setPremiumStatus(status)
        }
        mViewCommands.afterApply(command)
    }

    override fun setFeatures(showedFeatures: List<FeatureItem>, hiddenFeatures: List<FeatureItem>) {
        val command = SetFeaturesCommand(showedFeatures, hiddenFeatures)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setFeatures(showedFeatures, hiddenFeatures)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The stub, content and initialization switches and the four stub setters below come from
     * BaseMvpGoodsView and follow the same queue-then-forward steps.
     */
    override fun showStub() {
        val command = ShowStubCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showStub()
        }
        mViewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showContent()
        }
        mViewCommands.afterApply(command)
    }

    override fun showInitialization() {
        val command = ShowInitializationCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showInitialization()
        }
        mViewCommands.afterApply(command)
    }

    override fun setStubTitle(sequence: CharSequence) {
        val command = SetStubTitleCommand(sequence)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setStubTitle(sequence)
        }
        mViewCommands.afterApply(command)
    }

    override fun setStubDescription(sequence: CharSequence) {
        val command = SetStubDescriptionCommand(sequence)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setStubDescription(sequence)
        }
        mViewCommands.afterApply(command)
    }

    override fun setStubActionButtonText(sequence: CharSequence) {
        val command = SetStubActionButtonTextCommand(sequence)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setStubActionButtonText(sequence)
        }
        mViewCommands.afterApply(command)
    }

    override fun setStubActionButtonVisibility(visible: Boolean) {
        val command = SetStubActionButtonVisibilityCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setStubActionButtonVisibility(visible)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Stores the list it will pass on replay; as with every command here, apply just repeats the
     * direct view call with the captured arguments.
     */
    inner class SetItemsCommand(val items: List<PackItem>): ViewCommand<MvpPremiumGoodsView>(
            "setItems",
            AddToEndSingleStrategy::class.java
    ) {
        /**
         * Called by Moxy when the queue is replayed to a newly attached view.
         */
        override fun apply(view: MvpPremiumGoodsView) {
            view.setItems(items)
        }
    }

    inner class SetPremiumStatusCommand(val status: PremiumStatus): ViewCommand<MvpPremiumGoodsView>(
            "setPremiumStatus",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpPremiumGoodsView) {
            view.setPremiumStatus(status)
        }
    }

    /**
     * Captures both lists together, so a replay always restores a matching pair of shown and
     * hidden features.
     */
    inner class SetFeaturesCommand(val showedFeatures: List<FeatureItem>, val hiddenFeatures: List<FeatureItem>):
            ViewCommand<MvpPremiumGoodsView>(
                    "setFeatures",
                    AddToEndSingleStrategy::class.java
            ) {
        override fun apply(view: MvpPremiumGoodsView) {
            view.setFeatures(showedFeatures, hiddenFeatures)
        }
    }

    /**
     * The three screen-state commands share the tag "state" and use
     * AddToEndSingleUniqueTagStrategy, so how that strategy treats the tag decides which of stub,
     * content and initialization stays queued.
     */
    inner class ShowStubCommand: ViewCommand<MvpPremiumGoodsView>(
            "state",
            AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(view: MvpPremiumGoodsView) {
            view.showStub()
        }
    }

    inner class ShowContentCommand: ViewCommand<MvpPremiumGoodsView>(
            "state",
            AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(view: MvpPremiumGoodsView) {
            view.showContent()
        }
    }

    inner class ShowInitializationCommand: ViewCommand<MvpPremiumGoodsView>(
            "state",
            AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(view: MvpPremiumGoodsView) {
            view.showInitialization()
        }
    }

    /**
     * Like the other stub setters, this command is replaced in the queue by the next command of
     * the same class, so only the latest title is replayed.
     */
    inner class SetStubTitleCommand(val txt: CharSequence): ViewCommand<MvpPremiumGoodsView>(
            "setStubTitle",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpPremiumGoodsView) {
            view.setStubTitle(txt)
        }
    }

    inner class SetStubDescriptionCommand(val txt: CharSequence): ViewCommand<MvpPremiumGoodsView>(
            "setStubDescription",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpPremiumGoodsView) {
            view.setStubDescription(txt)
        }
    }

    inner class SetStubActionButtonTextCommand(val txt: CharSequence): ViewCommand<MvpPremiumGoodsView>(
            "setStubActionButtonText",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpPremiumGoodsView) {
            view.setStubActionButtonText(txt)
        }
    }

    inner class SetStubActionButtonVisibilityCommand(val visible: Boolean): ViewCommand<MvpPremiumGoodsView>(
            "setStubActionButtonVisibility",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpPremiumGoodsView) {
            view.setStubActionButtonVisibility(visible)
        }
    }
}
