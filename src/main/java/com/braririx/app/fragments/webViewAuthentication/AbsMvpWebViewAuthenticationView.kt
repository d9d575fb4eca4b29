/*
 * Declares the Moxy MVP view commands a presenter uses to drive a WebView sign-in screen: start
 * URL, HTML elements to strip, screen state, progress, buttons, user agent, a JS check function
 * and reset. Each call is stored in the view state under its strategy and replayed to any view
 * that attaches later. The nested strategy keys on command tags and uses two string tags:
 * "loadStartUrl", set on loadStartUrl here, and "resetWebView".
 */
package com.braririx.app.fragments.webViewAuthentication

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface AbsMvpWebViewAuthenticationView : MvpView {
    fun setWebViewStartUrl(url: String)
    fun setRemovableHtmlElements(removableHtmlElements: List<Pair<String, String>>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setWebViewScreenState()
    fun setMessageScreenState()

    /**
     * The "loadStartUrl" tag is the exact string WebViewCommandsStrategy matches when it purges
     * queued loads, so both must change together.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class, tag = "loadStartUrl")
    fun loadStartUrl()
    fun setPageProgress(progress: Int)
    fun setAcceptedPageProgress(progress: Int)
    fun setPageURL(url: String)
    fun setDoneButtonVisibility(isVisible: Boolean)
    fun setUnknownErrorScreenMessage()
    fun setConnectionErrorScreenMessage()
    fun setLoadingScreenMessage()
    fun setResetButtonVisibility(isVisible: Boolean)
    fun setUpdateButtonVisibility(visible: Boolean)
    fun setWebViewFinish(url: String)
    fun setWebViewUserAgent(userAgent: String)
    fun setJsFunctionForCheckAuthentication(jsFunction: String)
    fun resetWebView()

    // A reset drops pending start-url loads instead of being queued itself
    class WebViewCommandsStrategy : StateStrategy {
        // Every command except a reset is handled with AddToEndSingle rules through this delegate.
        private val strategy = AddToEndSingleStrategy()

        override fun <View : MvpView> beforeApply(list: MutableList<ViewCommand<View>>, viewCommand: ViewCommand<View>) {
            // Matching is by tag only, so a reset command has this effect only if it carries the
            // tag "resetWebView".
            if ("resetWebView" == viewCommand.tag) {
                // filter builds a separate list first, so removeAll never edits the list it is
                // iterating; this removes every queued "loadStartUrl" command, however many there
                // are.
                list.removeAll(list.filter { it.tag == "loadStartUrl" })
            } else {
                strategy.beforeApply(list, viewCommand)
            }
        }

        override fun <View : MvpView> afterApply(list: MutableList<ViewCommand<View>>, viewCommand: ViewCommand<View>) {
            // Reset commands skip the delegate here too, matching beforeApply, which never routes
            // them to it.
            if ("resetWebView" != viewCommand.tag) {
                strategy.afterApply(list, viewCommand)
            }
        }
    }
}
