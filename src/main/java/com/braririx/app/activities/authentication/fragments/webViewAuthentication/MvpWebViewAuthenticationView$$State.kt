/*
 * Buffers each call the presenter makes on its web-view authentication view and forwards it to the
 * attached views, so a view that attaches later, or reattaches after being recreated, is brought
 * up to date by replaying the buffer. Each interface method builds a command object, lets the
 * command queue record it through the command's strategy, calls the same method on every attached
 * view, and then lets the strategy trim the buffer. The inner command classes hold the arguments
 * and a tag, and their apply methods repeat the call during replay. Where
 * MvpWebViewAuthenticationView declares a method, its strategy and tag match that declaration.
 */
package com.braririx.app.activities.authentication.fragments.webViewAuthentication

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.braririx.app.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationView
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

/**
 * The presenter talks to this object as if it were the view; mViews and mViewCommands are
 * inherited from MvpViewState.
 */
class `MvpWebViewAuthenticationView$$State`
    : MvpViewState<MvpWebViewAuthenticationView>(), MvpWebViewAuthenticationView {

    /**
     * Set start url to web view
     */
    override fun setWebViewStartUrl(url: String) {
        // Every method below follows this sequence. The command is built even when no view is
        // attached, because the buffer must hold it for later replay.
        SetWebViewStartUrlCommand(url).let {
            // beforeApply hands the command to its strategy before any view sees the call. Under
            // AddToEndSingleStrategy a second start URL takes the place of the first in the
            // buffer.
            mViewCommands.beforeApply(it)

            // With no view attached the method returns here. The command stays buffered and
            // afterApply is skipped, so the call is delivered on the next attach instead of being
            // lost.
            if (mViews == null || mViews.isEmpty()) {
                return
            }

            // Attached views receive the call directly with the original argument. The command's
            // apply method is not used on this path; it serves replay.
            for (view in mViews) {
                view.setWebViewStartUrl(url)
            }

            // Reached only after at least one view has been called; the strategy may then adjust
            // what stays buffered.
            mViewCommands.afterApply(it)
        }
    }

    /**
     * Set finish url to web view
     */
    override fun setWebViewFinish(url: String) {
        // The finish URL is buffered under its own command class, separate from the start URL, so
        // setting one does not displace the other.
        SetWebViewFinishCommand(url).let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setWebViewFinish(url)
            }

            mViewCommands.afterApply(it)
        }
    }

    /**
     * Set user agent of web view
     */
    override fun setWebViewUserAgent(userAgent: String) {
        // A recreated view receives the last user agent that was set, because
        // AddToEndSingleStrategy keeps one entry for this command.
        SetWebViewUserAgentCommand(userAgent).let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setWebViewUserAgent(userAgent)
            }

            mViewCommands.afterApply(it)
        }
    }

    /**
     * Load start url to web view
     */
    override fun loadStartUrl() {
        // LoadStartUrlCommand uses WebViewCommandsStrategy from AbsMvpWebViewAuthenticationView.
        // That strategy, not this method, decides how a pending load is kept or dropped while no
        // view is attached.
        LoadStartUrlCommand().let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.loadStartUrl()
            }

            mViewCommands.afterApply(it)
        }
    }

    override fun resetWebView() {
        // Reset uses the same WebViewCommandsStrategy as loading the start URL but carries its own
        // tag, resetWebView.
        ResetWebViewCommand().let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.resetWebView()
            }

            mViewCommands.afterApply(it)
        }
    }

    /**
     * Set true if done button is visible
     */
    override fun setDoneButtonVisibility(isVisible: Boolean) {
        // Example: calling this with true and then false before any view attaches leaves only the
        // false command buffered, so the button is hidden after attach.
        SetDoneButtonVisibilityCommand(isVisible).let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setDoneButtonVisibility(isVisible)
            }

            mViewCommands.afterApply(it)
        }
    }

    /**
     * Set true if reset button is visible
     */
    override fun setResetButtonVisibility(isVisible: Boolean) {
        SetResetButtonVisibilityCommand(isVisible).let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setResetButtonVisibility(isVisible)
            }

            mViewCommands.afterApply(it)
        }
    }

    override fun setMessageScreenState() {
        // The message-screen and web-view-screen commands are different classes that share the tag
        // screen_state, and AddToEndSingleUniqueTagStrategy receives that tag to group them.
        SetMessageScreenStateCommand().let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setMessageScreenState()
            }

            mViewCommands.afterApply(it)
        }
    }

    override fun setWebViewScreenState() {
        SetWebViewScreenStateCommand().let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setWebViewScreenState()
            }

            mViewCommands.afterApply(it)
        }
    }

    override fun setConnectionErrorScreenMessage() {
        // The connection-error, unknown-error and loading messages all use the tag screen_message
        // with the same strategy, so they form one group, separate from screen_state.
        SetConnectionErrorScreenMessageCommand().let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setConnectionErrorScreenMessage()
            }

            mViewCommands.afterApply(it)
        }
    }

    override fun setUnknownErrorScreenMessage() {
        SetUnknownErrorScreenMessageCommand().let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setUnknownErrorScreenMessage()
            }

            mViewCommands.afterApply(it)
        }
    }

    override fun setLoadingScreenMessage() {
        SetLoadingScreenMessageCommand().let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setLoadingScreenMessage()
            }

            mViewCommands.afterApply(it)
        }
    }

    /**
     * Set percent of page loading
     */
    override fun setPageProgress(progress: Int) {
        // The progress value passes through unchanged and no range is checked here. Example: 40
        // and then 75 sent before any view attaches leaves only 75 to replay.
        SetPageProgressCommand(progress).let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setPageProgress(progress)
            }

            mViewCommands.afterApply(it)
        }
    }

    /**
     * Set url of page
     */
    override fun setPageURL(url: String) {
        SetPageURLCommand(url).let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setPageURL(url)
            }

            mViewCommands.afterApply(it)
        }
    }

    /**
     * Set js function used to check authentication
     */
    override fun setJsFunctionForCheckAuthentication(jsFunction: String) {
        // The JavaScript text is stored in the command and passed to the views as given; this
        // class does not validate it.
        SetJsFunctionForCheckAuthenticationCommand(jsFunction).let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setJsFunctionForCheckAuthentication(jsFunction)
            }

            mViewCommands.afterApply(it)
        }
    }

    override fun setAcceptedPageProgress(progress: Int) {
        // This is tracked separately from page progress, with its own command class and tag, so
        // buffering one value does not replace the other.
        SetAcceptedPageProgressCommand(progress).let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setAcceptedPageProgress(progress)
            }

            mViewCommands.afterApply(it)
        }
    }

    override fun setUpdateButtonVisibility(visible: Boolean) {
        SetUpdateButtonVisibilityCommand(visible).let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setUpdateButtonVisibility(visible)
            }

            mViewCommands.afterApply(it)
        }
    }

    override fun setRemovableHtmlElements(removableHtmlElements: List<Pair<String, String>>) {
        // Unlike the other setters, this one uses AddToEndStrategy, which keeps every call. Two
        // calls with lists [a] and then [b] are both replayed, in that order. The command holds
        // the same list reference the caller passed.
        SetRemovableHtmlElementsCommand(removableHtmlElements).let {
            mViewCommands.beforeApply(it)

            if (mViews == null || mViews.isEmpty()) {
                return
            }

            for (view in mViews) {
                view.setRemovableHtmlElements(removableHtmlElements)
            }

            mViewCommands.afterApply(it)
        }
    }

    // Each command class stores the arguments of the call and passes its tag as the first
    // super-constructor argument and its strategy class as the second. For plain setters the tag
    // is the method name.
    inner class SetWebViewStartUrlCommand(val url: String)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setWebViewStartUrl",
            AddToEndSingleStrategy::class.java
    ) {
        /**
         * apply runs during replay to a newly attached view and repeats the original call with the
         * stored argument.
         */
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setWebViewStartUrl(url)
        }
    }

    inner class SetWebViewFinishCommand(val url: String)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setWebViewFinish",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setWebViewFinish(url)
        }
    }

    inner class SetWebViewUserAgentCommand(val userAgent: String)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setWebViewUserAgent",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setWebViewUserAgent(userAgent)
        }
    }

    // The command carries no arguments, so any buffered instance replays the same call. Its tag,
    // loadStartUrl, matches the interface annotation.
    inner class LoadStartUrlCommand
        : ViewCommand<MvpWebViewAuthenticationView>(
            "loadStartUrl",
            AbsMvpWebViewAuthenticationView.WebViewCommandsStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.loadStartUrl()
        }
    }

    // The tag resetWebView keeps this command distinct from loadStartUrl, even though both use
    // WebViewCommandsStrategy.
    inner class ResetWebViewCommand
        : ViewCommand<MvpWebViewAuthenticationView>(
            "resetWebView",
            AbsMvpWebViewAuthenticationView.WebViewCommandsStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.resetWebView()
        }
    }

    inner class SetDoneButtonVisibilityCommand(val isVisible: Boolean)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setDoneButtonVisibility",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setDoneButtonVisibility(isVisible)
        }
    }

    inner class SetResetButtonVisibilityCommand(val isVisible: Boolean)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setResetButtonVisibility",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setResetButtonVisibility(isVisible)
        }
    }

    // This is the first of the two classes under tag screen_state; SetWebViewScreenStateCommand
    // uses the same tag.
    inner class SetMessageScreenStateCommand
        : ViewCommand<MvpWebViewAuthenticationView>(
            "screen_state",
            AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setMessageScreenState()
        }
    }

    // It shares screen_state with SetMessageScreenStateCommand and differs only in the view method
    // that apply calls.
    inner class SetWebViewScreenStateCommand
        : ViewCommand<MvpWebViewAuthenticationView>(
            "screen_state",
            AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setWebViewScreenState()
        }
    }

    // This is one of the three classes under tag screen_message, together with the unknown-error
    // and loading commands.
    inner class SetConnectionErrorScreenMessageCommand
        : ViewCommand<MvpWebViewAuthenticationView>(
            "screen_message",
            AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setConnectionErrorScreenMessage()
        }
    }

    inner class SetUnknownErrorScreenMessageCommand
        : ViewCommand<MvpWebViewAuthenticationView>(
            "screen_message",
            AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setUnknownErrorScreenMessage()
        }
    }

    inner class SetLoadingScreenMessageCommand
        : ViewCommand<MvpWebViewAuthenticationView>(
            "screen_message",
            AddToEndSingleUniqueTagStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setLoadingScreenMessage()
        }
    }

    // The progress is stored as given, so the replayed value is exactly the last one buffered.
    inner class SetPageProgressCommand(val progress: Int)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setPageProgress",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setPageProgress(progress)
        }
    }

    inner class SetPageURLCommand(val url: String)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setPageURL",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setPageURL(url)
        }
    }

    inner class SetJsFunctionForCheckAuthenticationCommand(val jsFunction: String)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setJsFunctionForCheckAuthentication",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setJsFunctionForCheckAuthentication(jsFunction)
        }
    }

    // The method-name tag setAcceptedPageProgress keeps this command apart from
    // SetPageProgressCommand.
    inner class SetAcceptedPageProgressCommand(val progress: Int)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setAcceptedPageProgress",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setAcceptedPageProgress(progress)
        }
    }

    inner class SetUpdateButtonVisibilityCommand(val visible: Boolean)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setUpdateButtonVisibility",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setUpdateButtonVisibility(visible)
        }
    }

    // This is the only command in this class that uses AddToEndStrategy, so its instances pile up
    // in the buffer instead of replacing each other.
    inner class SetRemovableHtmlElementsCommand(val removableHtmlElements: List<Pair<String, String>>)
        : ViewCommand<MvpWebViewAuthenticationView>(
            "setRemovableHtmlElements",
            AddToEndStrategy::class.java
    ) {
        override fun apply(view: MvpWebViewAuthenticationView) {
            view.setRemovableHtmlElements(removableHtmlElements)
        }
    }

}
