/*
 * Declares the view for the web-view authentication screen. Every method is redeclared from
 * AbsMvpWebViewAuthenticationView so that it carries a state strategy for this screen. The
 * annotations tell Moxy how the view state buffers each call. Setters that take an argument use
 * AddToEndSingleStrategy. Screen-state and screen-message methods use
 * AddToEndSingleUniqueTagStrategy with a shared tag. Loading and resetting the web view use the
 * base view's WebViewCommandsStrategy.
 */
package com.braririx.app.activities.authentication.fragments.webViewAuthentication

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationView
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpWebViewAuthenticationView: AbsMvpWebViewAuthenticationView {

    /**
     * The tag is given explicitly here, and it matches the tag that LoadStartUrlCommand passes in
     * the view state.
     */
    @StateStrategyType(value = AbsMvpWebViewAuthenticationView.WebViewCommandsStrategy::class, tag = "loadStartUrl")
    override fun loadStartUrl()

    @StateStrategyType(value = AbsMvpWebViewAuthenticationView.WebViewCommandsStrategy::class, tag = "resetWebView")
    override fun resetWebView()

    /**
     * No tag is given here, and the matching command in the view state passes the method name as
     * its tag.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    override fun setAcceptedPageProgress(progress: Int)

    /**
     * The three message methods share the tag screen_message, which groups them under
     * AddToEndSingleUniqueTagStrategy.
     */
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "screen_message")
    override fun setConnectionErrorScreenMessage()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    override fun setDoneButtonVisibility(isVisible: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    override fun setJsFunctionForCheckAuthentication(jsFunction: String)

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "screen_message")
    override fun setLoadingScreenMessage()

    /**
     * The tag screen_state pairs this method with setWebViewScreenState, apart from the
     * screen_message group.
     */
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "screen_state")
    override fun setMessageScreenState()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    override fun setPageProgress(progress: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    override fun setPageURL(url: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    override fun setResetButtonVisibility(isVisible: Boolean)

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "screen_message")
    override fun setUnknownErrorScreenMessage()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    override fun setUpdateButtonVisibility(visible: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    override fun setWebViewFinish(url: String)

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "screen_state")
    override fun setWebViewScreenState()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    override fun setWebViewStartUrl(url: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    override fun setWebViewUserAgent(userAgent: String)

}
