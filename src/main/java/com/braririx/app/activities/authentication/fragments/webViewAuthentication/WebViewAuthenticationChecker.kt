/*
 * Runs a configurable JavaScript check in a WebView once page-load progress reaches a threshold,
 * and calls onAuthenticated when the result text contains "true". Until jsCheckFunction holds
 * non-blank text, progress updates do nothing.
 */
package com.braririx.app.activities.authentication.fragments.webViewAuthentication

import android.os.Build
import android.webkit.WebView

import com.torbelia.webviewgod.JsFunction
import com.torbelia.webviewgod.WebViewTester

class WebViewAuthenticationChecker(webView: WebView,
                                   private val onAuthenticated: () -> Unit) {

    var jsCheckFunction: String? = null
    /**
     * Any progress report at or above this value runs the check, so reports of 95 and then 100 run
     * it twice.
     */
    var acceptedPageProgress = 95

    private val webViewGod = WebViewTester(webView)

    fun onProgressChanged(progress: Int) {
        if (progress >= acceptedPageProgress) {
            checkAuthentication()
        }
    }

    private fun checkAuthentication() {
        // JavaScript evaluation is only available from API 19
        if (Build.VERSION.SDK_INT < 19) return
        evaluateCheck()
    }

    private fun evaluateCheck() {
        val jsFunction = this.jsCheckFunction ?: return
        if (jsFunction.isEmpty()) return
        if (jsFunction.isBlank()) return
        webViewGod.evaluate(JsFunction(body = { jsFunction }), {
            // Case-insensitive substring match, so "TRUE" or any longer text containing "true"
            // counts.
            if (it.contains("true", true)) {
                onAuthenticated()
            }
        })
    }
}
