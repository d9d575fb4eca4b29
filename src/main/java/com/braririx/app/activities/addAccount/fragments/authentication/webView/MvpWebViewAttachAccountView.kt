/*
 * Declares the attach-account web-view screen as a Moxy view and restates each inherited command
 * with a state strategy. The strategy and tag on each method decide how the view state stores the
 * call. They also decide how it replays the call to a view that attaches later.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.webView

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationView
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpWebViewAttachAccountView : AbsMvpWebViewAuthenticationView {
    /**
     * Both web-view commands use WebViewCommandsStrategy but carry different tags, loadStartUrl
     * and resetWebView, so the strategy can tell them apart.
     */
    @StateStrategyType(tag = "loadStartUrl", value = AbsMvpWebViewAuthenticationView.WebViewCommandsStrategy::class)
    override fun loadStartUrl()

    @StateStrategyType(tag = "resetWebView", value = AbsMvpWebViewAuthenticationView.WebViewCommandsStrategy::class)
    override fun resetWebView()

    /**
     * Under AddToEndSingleStrategy, Moxy drops any earlier command of the same class, so a newly
     * attached view receives only the latest progress value.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setAcceptedPageProgress(progress: Int)

    /**
     * The three screen-message methods share the screen_message tag that
     * AddToEndSingleUniqueTagStrategy is given.
     */
    @StateStrategyType(tag = "screen_message", value = AddToEndSingleUniqueTagStrategy::class)
    override fun setConnectionErrorScreenMessage()

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setDoneButtonVisibility(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setJsFunctionForCheckAuthentication(jsFunction: String)

    @StateStrategyType(tag = "screen_message", value = AddToEndSingleUniqueTagStrategy::class)
    override fun setLoadingScreenMessage()

    /**
     * The message and web-view screen states share the screen_state tag, which is kept apart from
     * screen_message.
     */
    @StateStrategyType(tag = "screen_state", value = AddToEndSingleUniqueTagStrategy::class)
    override fun setMessageScreenState()

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setPageProgress(progress: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setPageURL(url: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setResetButtonVisibility(isVisible: Boolean)

    @StateStrategyType(tag = "screen_message", value = AddToEndSingleUniqueTagStrategy::class)
    override fun setUnknownErrorScreenMessage()

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setUpdateButtonVisibility(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setWebViewFinish(url: String)

    @StateStrategyType(tag = "screen_state", value = AddToEndSingleUniqueTagStrategy::class)
    override fun setWebViewScreenState()

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setWebViewStartUrl(url: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setWebViewUserAgent(userAgent: String)
}
