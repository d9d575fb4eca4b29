/*
 * Queues calls to MvpGiftCodeView, so the presenter can call the view while none is attached and
 * views that attach later still get the calls. Each method wraps its argument in a command,
 * registers it with mViewCommands, forwards the call to every attached view, then reports it
 * applied. Progress and gift code commands use AddToEndSingleStrategy, so only the newest of each
 * kind is replayed. onUsed uses OneExecutionStateStrategy, so a reward is delivered once.
 */
package com.braririx.app.activities.giftCode.fragments

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.braririx.app.model.giftCode.GiftCodeRewardPack

open class `MvpGiftCodeView$$State`: MvpViewState<MvpGiftCodeView>(), MvpGiftCodeView {

    override fun setProgress(progress: Boolean) {
        val command = SetProgressCommand(progress)
        mViewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply, which leaves the command
        // queued so it is replayed on the next attach.
        if(mViews == null || mViews.isEmpty())
            return
        mViews.forEach {
            it.setProgress(progress)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetProgressCommand constructor(
            val progress: Boolean
    ): ViewCommand<MvpGiftCodeView> ("setProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MvpGiftCodeView) {
            view.setProgress(progress)
        }
    }

    override fun setGiftCode(giftCode: String) {
        val command = SetGiftCodeCommand(giftCode)
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty())
            return
        mViews.forEach {
            it.setGiftCode(giftCode)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetGiftCodeCommand constructor(
            val giftCode: String
    ): ViewCommand<MvpGiftCodeView> ("setGiftCode", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MvpGiftCodeView) {
            view.setGiftCode(giftCode)
        }
    }

    override fun onUsed(pack: GiftCodeRewardPack) {
        val command = OnUsedCommand(pack)
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty())
            return
        mViews.forEach {
            it.onUsed(pack)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the pack so that the single queued reward can reach a view that attaches after the
     * reward arrived.
     */
    inner class OnUsedCommand constructor(
            val pack: GiftCodeRewardPack
    ): ViewCommand<MvpGiftCodeView> ("onUsed", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MvpGiftCodeView) {
            view.onUsed(pack)
        }
    }
}
