/*
 * Queues every call made to the attach-account view, forwards it to each attached view, and keeps
 * it so that views attaching later can be brought to the current screen. Each method wraps its
 * arguments in an inner ViewCommand and hands it to mViewCommands.beforeApply, so the command's
 * strategy can place it in the queue. The method then forwards the call when views exist and calls
 * afterApply. Each command class pairs a tag with the strategy the interface declares, and its
 * apply method repeats the original call on one view.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.webView

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.braririx.app.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationView
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

/**
 * Moxy's MvpViewState supplies mViews and mViewCommands. Implementing the view interface lets the
 * presenter call this object as if it were the screen.
 */
class `MvpWebViewAttachAccountView$$State` : MvpViewState<MvpWebViewAttachAccountView>(), MvpWebViewAttachAccountView {
    override fun setWebViewStartUrl(url: String) {
        val command = SetWebViewStartUrlCommand(url)
        // beforeApply runs first so the command is stored even when no view is attached. With
        // AddToEndSingleStrategy, calling setWebViewStartUrl("a") and then setWebViewStartUrl("b")
        // leaves only the "b" command queued.
        mViewCommands.beforeApply(command)

        // With no view attached, the method returns after queuing and skips afterApply here. Moxy
        // replays the queued command to the next view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Every attached view gets the same url, and the set may hold more than one view.
        mViews.forEach { it.setWebViewStartUrl(url) }

        // afterApply lets the command's strategy adjust the queue once the call has reached the
        // views. For AddToEndSingleStrategy it leaves the queue unchanged.
        mViewCommands.afterApply(command)
    }

    /**
     * setWebViewFinish has its own command class, so under AddToEndSingleStrategy a finish url
     * never replaces a start url in the queue.
     */
    override fun setWebViewFinish(url: String) {
        val command = SetWebViewFinishCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setWebViewFinish(url) }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the newest user agent is kept for replay, since each call replaces the prior
     * SetWebViewUserAgentCommand.
     */
    override fun setWebViewUserAgent(userAgent: String) {
        val command = SetWebViewUserAgentCommand(userAgent)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setWebViewUserAgent(userAgent) }

        mViewCommands.afterApply(command)
    }

    /**
     * LoadStartUrlCommand carries no data. WebViewCommandsStrategy decides whether an earlier load
     * stays queued.
     */
    override fun loadStartUrl() {
        val command = LoadStartUrlCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.loadStartUrl() }

        mViewCommands.afterApply(command)
    }

    /**
     * resetWebView goes through the same WebViewCommandsStrategy as loadStartUrl but under its own
     * tag.
     */
    override fun resetWebView() {
        val command = ResetWebViewCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.resetWebView() }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the latest visibility per button survives in the queue, since each button has its own
     * command class.
     */
    override fun setDoneButtonVisibility(isVisible: Boolean) {
        val command = SetDoneButtonVisibilityCommand(isVisible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setDoneButtonVisibility(isVisible) }

        mViewCommands.afterApply(command)
    }

    override fun setResetButtonVisibility(isVisible: Boolean) {
        val command = SetResetButtonVisibilityCommand(isVisible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setResetButtonVisibility(isVisible) }

        mViewCommands.afterApply(command)
    }

    /**
     * SetMessageScreenStateCommand and SetWebViewScreenStateCommand both carry the screen_state
     * tag, the value their strategy receives to compare them.
     */
    override fun setMessageScreenState() {
        val command = SetMessageScreenStateCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setMessageScreenState() }

        mViewCommands.afterApply(command)
    }

    override fun setWebViewScreenState() {
        val command = SetWebViewScreenStateCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setWebViewScreenState() }

        mViewCommands.afterApply(command)
    }

    /**
     * The connection, unknown and loading messages all use the screen_message tag, which differs
     * from screen_state, so a message and a screen state never share a tag.
     */
    override fun setConnectionErrorScreenMessage() {
        val command = SetConnectionErrorScreenMessageCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setConnectionErrorScreenMessage() }

        mViewCommands.afterApply(command)
    }

    override fun setUnknownErrorScreenMessage() {
        val command = SetUnknownErrorScreenMessageCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setUnknownErrorScreenMessage() }

        mViewCommands.afterApply(command)
    }

    override fun setLoadingScreenMessage() {
        val command = SetLoadingScreenMessageCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setLoadingScreenMessage() }

        mViewCommands.afterApply(command)
    }

    /**
     * Page progress and accepted page progress use different command classes, so
     * AddToEndSingleStrategy keeps one of each. Calling setPageProgress(30) and then
     * setPageProgress(80) leaves only 80 for a later view.
     */
    override fun setPageProgress(progress: Int) {
        val command = SetPageProgressCommand(progress)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setPageProgress(progress) }

        mViewCommands.afterApply(command)
    }

    override fun setPageURL(url: String) {
        val command = SetPageURLCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setPageURL(url) }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the most recent jsFunction stays queued, so a view attaching later receives one
     * function rather than every one set before.
     */
    override fun setJsFunctionForCheckAuthentication(jsFunction: String) {
        val command = SetJsFunctionForCheckAuthenticationCommand(jsFunction)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setJsFunctionForCheckAuthentication(jsFunction) }

        mViewCommands.afterApply(command)
    }

    /**
     * This call replaces any earlier accepted-progress command in the queue and leaves queued
     * setPageProgress commands untouched.
     */
    override fun setAcceptedPageProgress(progress: Int) {
        val command = SetAcceptedPageProgressCommand(progress)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setAcceptedPageProgress(progress) }

        mViewCommands.afterApply(command)
    }

    override fun setUpdateButtonVisibility(visible: Boolean) {
        val command = SetUpdateButtonVisibilityCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setUpdateButtonVisibility(visible) }

        mViewCommands.afterApply(command)
    }

    /**
     * This method comes from AbsMvpWebViewAuthenticationView, since MvpWebViewAttachAccountView
     * does not redeclare it. Its command uses AddToEndStrategy, so every call stays queued.
     */
    override fun setRemovableHtmlElements(removableHtmlElements: List<Pair<String, String>>) {
        val command = SetRemovableHtmlElementsCommand(removableHtmlElements)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setRemovableHtmlElements(removableHtmlElements) }

        mViewCommands.afterApply(command)
    }

    /**
     * Under AddToEndStrategy nothing is removed. Two calls with lists of 3 and 2 pairs both
     * replay, in order, to a later view.
     */
    inner class SetRemovableHtmlElementsCommand(
            val removableHtmlElements: List<Pair<String, String>>
    ) : ViewCommand<MvpWebViewAttachAccountView>("setRemovableHtmlElements", AddToEndStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setRemovableHtmlElements(removableHtmlElements)
        }
    }

    /**
     * The first constructor argument is the command's tag. The second is the strategy class Moxy
     * uses to decide the command's place in the queue.
     */
    inner class SetUpdateButtonVisibilityCommand(
            val visible: Boolean
    ) : ViewCommand<MvpWebViewAttachAccountView>("setUpdateButtonVisibility", AddToEndSingleStrategy::class.java) {
        /**
         * The queue calls apply when replaying, and it repeats setUpdateButtonVisibility on the
         * given view with the stored flag.
         */
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setUpdateButtonVisibility(visible)
        }
    }

    inner class SetAcceptedPageProgressCommand(
            val progress: Int
    ) : ViewCommand<MvpWebViewAttachAccountView>("setAcceptedPageProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setAcceptedPageProgress(progress)
        }
    }

    inner class SetJsFunctionForCheckAuthenticationCommand(
            val jsFunction: String
    ) : ViewCommand<MvpWebViewAttachAccountView>("setJsFunctionForCheckAuthentication", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setJsFunctionForCheckAuthentication(jsFunction)
        }
    }

    inner class SetPageURLCommand(
            val url: String
    ) : ViewCommand<MvpWebViewAttachAccountView>("setPageURL", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setPageURL(url)
        }
    }

    inner class SetPageProgressCommand(
            val progress: Int
    ) : ViewCommand<MvpWebViewAttachAccountView>("setPageProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setPageProgress(progress)
        }
    }

    /**
     * The tag here is screen_message rather than the method name, matching the interface's
     * annotation.
     */
    inner class SetLoadingScreenMessageCommand : ViewCommand<MvpWebViewAttachAccountView>(
            "screen_message",
            AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setLoadingScreenMessage()
        }
    }

    inner class SetUnknownErrorScreenMessageCommand : ViewCommand<MvpWebViewAttachAccountView>(
            "screen_message",
            AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setUnknownErrorScreenMessage()
        }
    }

    inner class SetConnectionErrorScreenMessageCommand : ViewCommand<MvpWebViewAttachAccountView>(
            "screen_message",
            AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setConnectionErrorScreenMessage()
        }
    }

    /**
     * This command is tagged screen_state like SetMessageScreenStateCommand, so the two screen
     * states share one tag under AddToEndSingleUniqueTagStrategy.
     */
    inner class SetWebViewScreenStateCommand : ViewCommand<MvpWebViewAttachAccountView>(
            "screen_state",
            AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setWebViewScreenState()
        }
    }

    inner class SetMessageScreenStateCommand : ViewCommand<MvpWebViewAttachAccountView>(
            "screen_state",
            AddToEndSingleUniqueTagStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setMessageScreenState()
        }
    }

    inner class SetResetButtonVisibilityCommand(
            val isVisible: Boolean
    ) : ViewCommand<MvpWebViewAttachAccountView>("setResetButtonVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setResetButtonVisibility(isVisible)
        }
    }

    inner class SetDoneButtonVisibilityCommand(
            val isVisible: Boolean
    ) : ViewCommand<MvpWebViewAttachAccountView>("setDoneButtonVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setDoneButtonVisibility(isVisible)
        }
    }

    /**
     * This command uses WebViewCommandsStrategy from AbsMvpWebViewAuthenticationView, the same
     * class named in the interface annotation, so replay follows that strategy.
     */
    inner class ResetWebViewCommand : ViewCommand<MvpWebViewAttachAccountView>(
            "resetWebView",
            AbsMvpWebViewAuthenticationView.WebViewCommandsStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.resetWebView()
        }
    }

    inner class LoadStartUrlCommand : ViewCommand<MvpWebViewAttachAccountView>(
            "loadStartUrl",
            AbsMvpWebViewAuthenticationView.WebViewCommandsStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.loadStartUrl()
        }
    }

    inner class SetWebViewUserAgentCommand(
            val userAgent: String
    ) : ViewCommand<MvpWebViewAttachAccountView>("setWebViewUserAgent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setWebViewUserAgent(userAgent)
        }
    }

    inner class SetWebViewFinishCommand(
            val url: String
    ) : ViewCommand<MvpWebViewAttachAccountView>("setWebViewFinish", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setWebViewFinish(url)
        }
    }

    /**
     * This command keeps the start url for replay. loadStartUrl is a separate command, so a later
     * view receives both the url and the load request if both are still queued.
     */
    inner class SetWebViewStartUrlCommand(
            val url: String
    ) : ViewCommand<MvpWebViewAttachAccountView>("setWebViewStartUrl", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MvpWebViewAttachAccountView) {
            view.setWebViewStartUrl(url)
        }
    }
}
