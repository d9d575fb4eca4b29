/*
 * Defines a widget that builds and drives a WebView sign-in screen. It creates its root view and
 * exposes the WebView. It takes commands for start and finish URLs, progress, buttons, user agent
 * and messages, and it handles back presses and reset.
 */
package com.braririx.app.fragments.webViewAuthentication

import android.view.View
import android.webkit.WebView

interface WebViewAuthenticationView {
    /**
     * Integer message codes 0 to 2 for loading, I/O error and unnamed error; setMessage accepts
     * any Int.
     */
    companion object {
        const val SCREEN_MESSAGE_LOAD_CONSTANTS = 0
        const val SCREEN_MESSAGE_LOAD_CONSTANTS_ERROR_IO = 1
        const val SCREEN_MESSAGE_LOAD_CONSTANTS_ERROR_UNNAMED = 2
    }

    fun createView(): View
    fun setWebViewStartURL(url: String)
    fun setWebViewScreenState()
    fun setMessageScreenState()
    fun loadStartUrl()
    fun setPageProgress(progress: Int)
    fun setPageURL(url: String)
    fun setDoneButtonVisibility(isVisible: Boolean)
    fun setResetButtonVisibility(isVisible: Boolean)
    fun setUpdateButtonVisibility(visible: Boolean)
    fun setWebViewUserAgent(userAgent: String)
    fun setWebViewFinishURL(url: String)
    fun setMessage(msg: Int)
    fun onBackPressed(): Boolean
    fun resetWebView()
    val webView: WebView
}
