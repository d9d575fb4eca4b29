/*
 * Records each call on the crystals goods view as a command and forwards it to every attached
 * view, so a view that attaches later can be brought up to date by replaying the stored commands.
 * Each public method builds its command and hands it to the command queue before delivery. It then
 * loops over the attached views and signals completion only when at least one view received the
 * call. The inner command classes hold the call's arguments and repeat the call on replay.
 */
package com.braririx.app.activities.products.fragments.crystals

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.braririx.app.billing.model.Product
import com.braririx.app.billing.server.model.ServerCrystalsProductItem
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

class `MvpCrystalsGoodsView$$State` : MvpViewState<MvpCrystalsGoodsView>(), MvpCrystalsGoodsView {
    /**
     * Its strategy keeps one SetItemsCommand in the queue: if setItems runs with list A and then
     * list B before any view attaches, only B is replayed.
     */
    inner class SetItemsCommand(val items: List<Product<ServerCrystalsProductItem>>) : ViewCommand<MvpCrystalsGoodsView>("setItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpCrystalsGoodsView) {
            view.setItems(items)
        }
    }
    /**
     * Shares the tag "state" with the content and initialization commands, and all three are
     * queued through the app's unique-tag strategy.
     */
    inner class ShowStubCommand : ViewCommand<MvpCrystalsGoodsView>("state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpCrystalsGoodsView) {
            view.showStub()
        }
    }
    inner class ShowContentCommand : ViewCommand<MvpCrystalsGoodsView>("state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpCrystalsGoodsView) {
            view.showContent()
        }
    }
    inner class ShowInitializationCommand : ViewCommand<MvpCrystalsGoodsView>("state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpCrystalsGoodsView) {
            view.showInitialization()
        }
    }
    /**
     * Each stub text and button setter has its own tag and uses the add-to-end-single strategy, so
     * the queue holds at most one pending command of each of these classes, apart from the
     * screen-state commands.
     */
    inner class SetStubTitleCommand(val txt: CharSequence) : ViewCommand<MvpCrystalsGoodsView>("setStubTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpCrystalsGoodsView) {
            view.setStubTitle(txt)
        }
    }
    inner class SetStubDescriptionCommand(val txt: CharSequence) : ViewCommand<MvpCrystalsGoodsView>("setStubDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpCrystalsGoodsView) {
            view.setStubDescription(txt)
        }
    }
    inner class SetStubActionButtonTextCommand(val txt: CharSequence) : ViewCommand<MvpCrystalsGoodsView>("setStubActionButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpCrystalsGoodsView) {
            view.setStubActionButtonText(txt)
        }
    }
    inner class SetStubActionButtonVisibilityCommand(val visible: Boolean) : ViewCommand<MvpCrystalsGoodsView>("setStubActionButtonVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpCrystalsGoodsView) {
            view.setStubActionButtonVisibility(visible)
        }
    }

    override fun setItems(items: List<Product<ServerCrystalsProductItem>>) {
        val command = SetItemsCommand(items)
        // Lets the command's strategy update the stored queue; this runs even with no views
        // attached, which is how calls made while detached reach views that attach later.
        mViewCommands.beforeApply(command)

        // A null or empty view set means no view can receive the call now, so delivery waits for
        // replay.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setItems(items)
            }
            // Called only after a real delivery, giving the strategy a chance to adjust the queue
            // once the views have seen the command.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Same record, deliver, then confirm sequence as setItems, using the shared-tag screen-state
     * command.
     */
    override fun showStub() {
        val command = ShowStubCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showStub()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showContent()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showInitialization() {
        val command = ShowInitializationCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showInitialization()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setStubTitle(txt: CharSequence) {
        val command = SetStubTitleCommand(txt)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setStubTitle(txt)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setStubDescription(txt: CharSequence) {
        val command = SetStubDescriptionCommand(txt)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setStubDescription(txt)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setStubActionButtonText(txt: CharSequence) {
        val command = SetStubActionButtonTextCommand(txt)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setStubActionButtonText(txt)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The flag is stored in the command, so replay restores the last requested button visibility
     * to a newly attached view.
     */
    override fun setStubActionButtonVisibility(visible: Boolean) {
        val command = SetStubActionButtonVisibilityCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setStubActionButtonVisibility(visible)
            }
            mViewCommands.afterApply(command)
        }
    }
}
