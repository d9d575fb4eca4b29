/*
 * Implements the view interface as a Moxy view state. Each call is wrapped in a command object,
 * recorded in mViewCommands, forwarded to every attached view, and then handed back through
 * afterApply. Moxy replays the recorded queue to a view that attaches later, so the strategy each
 * command carries decides what a new view sees. The command classes are inner, so they belong to
 * this state instance, and each one's apply repeats the original call.
 */
package com.braririx.app.fragments.authenticationSick

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

// Moxy locates the view state class by this exact name.
class `MvpAuthenticationSickView$$State`: MvpViewState<MvpAuthenticationSickView>(), MvpAuthenticationSickView {
    override fun setMessage(message: String) {
        val command = SetMessageCommand(message)
        // Recording happens even when no view is attached, so a call made while the screen is
        // detached still reaches it on attach. With AddToEndSingleStrategy, setMessage("a") then
        // setMessage("b") leaves only the "b" command queued.
        mViewCommands.beforeApply(command)
        // afterApply is reached only when the command was actually delivered, which lets the
        // strategy drop or keep the command after it has run.
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) view.setMessage(message)
            mViewCommands.afterApply(command)
        }
    }

    override fun setButtonText(text: String) {
        val command = SetButtonTextCommand(text)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) view.setButtonText(text)
            mViewCommands.afterApply(command)
        }
    }

    override fun setButtonEnabled(enabled: Boolean) {
        val command = SetButtonEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) view.setButtonEnabled(enabled)
            mViewCommands.afterApply(command)
        }
    }

    override fun setBackPressEnabled(enabled: Boolean) {
        val command = SetBackPressEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) view.setBackPressEnabled(enabled)
            mViewCommands.afterApply(command)
        }
    }

    override fun setButtonTimeout() {
        val command = SetButtonTimeoutCommand()
        // AddToEndStrategy keeps duplicates, so two calls made while detached are both replayed,
        // in order.
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) view.setButtonTimeout()
            mViewCommands.afterApply(command)
        }
    }

    override fun onUpdatingStatusStart() {
        val command = OnUpdatingStatusStartCommand()
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) view.onUpdatingStatusStart()
            mViewCommands.afterApply(command)
        }
    }

    override fun onUpdatingStatusFinish() {
        val command = OnUpdatingStatusFinishCommand()
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) view.onUpdatingStatusFinish()
            mViewCommands.afterApply(command)
        }
    }

    override fun setButtonTimeout(timeout: Long) {
        // SetButtonTimeout1Command carries the delay; it and SetButtonTimeoutCommand both report
        // the tag setButtonTimeout and use the same strategy.
        val command = SetButtonTimeout1Command(timeout)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) view.setButtonTimeout(timeout)
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each command's constructor gives ViewCommand a tag and the strategy class that matches the
     * interface annotation; the strategy uses these when deciding what stays in the queue.
     */
    inner class SetButtonTimeout1Command (@JvmField val timeout: Long)
        : ViewCommand<MvpAuthenticationSickView>("setButtonTimeout", AddToEndStrategy::class.java) {
        override fun apply(view: MvpAuthenticationSickView) = view.setButtonTimeout(timeout)
    }

    inner class SetMessageCommand(@JvmField val message: String)
        : ViewCommand<MvpAuthenticationSickView>("setMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpAuthenticationSickView) = view.setMessage(message)
    }

    inner class SetButtonTextCommand(@JvmField val text: String)
        : ViewCommand<MvpAuthenticationSickView>("setButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpAuthenticationSickView) = view.setButtonText(text)
    }

    inner class SetButtonEnabledCommand(@JvmField val enabled: Boolean)
        : ViewCommand<MvpAuthenticationSickView>("setButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpAuthenticationSickView) = view.setButtonEnabled(enabled)
    }

    inner class SetBackPressEnabledCommand(@JvmField val enabled: Boolean)
        : ViewCommand<MvpAuthenticationSickView>("setBackPressEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpAuthenticationSickView) = view.setBackPressEnabled(enabled)
    }

    inner class SetButtonTimeoutCommand
        : ViewCommand<MvpAuthenticationSickView>("setButtonTimeout", AddToEndStrategy::class.java) {
        override fun apply(view: MvpAuthenticationSickView) = view.setButtonTimeout()
    }

    /**
     * Both status commands use the interface's shared tag rather than a method name, so their
     * queue entries carry the same tag.
     */
    inner class OnUpdatingStatusStartCommand
        : ViewCommand<MvpAuthenticationSickView>("updating_status_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpAuthenticationSickView) = view.onUpdatingStatusStart()
    }

    inner class OnUpdatingStatusFinishCommand
        : ViewCommand<MvpAuthenticationSickView>("updating_status_state", AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpAuthenticationSickView) = view.onUpdatingStatusFinish()
    }
}
