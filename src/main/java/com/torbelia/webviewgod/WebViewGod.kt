/*
 * Sets up a WebView for scripted page automation and drives it with JavaScript that fills form
 * fields or dispatches click events. Each action is built as a function-expression string and
 * passed to a JavaScriptEvaluator without a callback, so results and page-side errors never reach
 * Kotlin. prepare, setText and click all return this, so calls can be chained. prepare should run
 * before pages are loaded. Elements are found by id or as the first element with a class name, and
 * the rule text is escaped with jsStringContent before it goes into a string literal.
 */
package com.torbelia.webviewgod

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

@Suppress("SetJavaScriptEnabled")
private class WebViewGod(
        private val webView: WebView,
        private val userAgent: String =
                "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1") {

    /**
     * Chosen once by SDK version; see JavaScriptEvaluator.of.
     */
    private val evaluator = JavaScriptEvaluator.of(webView)

    companion object {
        private val STUB_CALLBACK = object : JavaScriptEvaluator.JsCallback {
            override fun onReceive(value: String) {
                // do nothing
            }
        }
    }

    fun prepare(): WebViewGod {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.saveFormData = true
        webSettings.savePassword = false
        // This setting exists only from JELLY_BEAN on, so it is left untouched on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            @Suppress("DEPRECATION")
            webSettings.setAllowUniversalAccessFromFileURLs(false)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // With false, pages can start audio or video without a tap.
            webSettings.mediaPlaybackRequiresUserGesture = false
        }
        // Mode 0 is Context.MODE_PRIVATE. The geolocation database path and the app cache are
        // gone from the platform (API 33).
        val databasePath = webView.context.applicationContext.getDir("web_view_god_database", 0).path

        webSettings.databaseEnabled = true
        webSettings.databasePath = databasePath
        webSettings.setGeolocationEnabled(true)

        webSettings.domStorageEnabled = true

        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        webSettings.userAgentString = userAgent

        return this
    }


    /**
     * Only rule is escaped. text is pasted into the script verbatim, so it must be a JavaScript
     * expression: pass "\"abc\"" to set the string abc, or 42 to set a number.
     */
    fun setText(rule: String, strategy: Strategy, text: String): WebViewGod {
        when (strategy) {
            Strategy.ID -> {
                val js =
                        """function() {
                    document.getElementById("${jsStringContent(rule)}").value = $text;
                    return "";
                }"""

                evaluator.evaluate(
                        js
                )
            }
            Strategy.CLASS -> {
                // [0] takes the first match in document order. If nothing matches, the script
                // throws in the page, and nothing reaches Kotlin because no callback is used.
                val js = """function() {
                    document.getElementsByClassName("${jsStringContent(rule)}")[0].value = $text;
                    return "";
                }"""

                evaluator.evaluate(
                        js
                )
            }
            else -> throw IllegalArgumentException()
        }
        return this
    }

    /**
     * Dispatches a synthetic MouseEvent that bubbles, so click listeners on ancestor elements also
     * run. It is not cancelable, so preventDefault has no effect on it.
     */
    fun click(rule: String, strategy: Strategy): WebViewGod {
        when (strategy) {
            Strategy.ID -> {
                val js =
                        """function() {
var clickEvent = new MouseEvent("click", {
    "view": window,
    "bubbles": true,
    "cancelable": false
});
                    document.getElementById("${jsStringContent(rule)}").dispatchEvent(clickEvent);
                    return "";
                }"""

                evaluator.evaluate(
                        js
                )
            }
            Strategy.CLASS -> {
                val js =
                        """function() {
var clickEvent = new MouseEvent("click", {
    "view": window,
    "bubbles": true,
    "cancelable": false
});
                    document.getElementsByClassName("${jsStringContent(rule)}")[0].dispatchEvent(clickEvent);
                    return "";
                }"""

                evaluator.evaluate(
                        js
                )
            }
            else -> throw IllegalArgumentException()
        }
        return this
    }

    private fun jsStringContent(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '"' -> sb.append("\\\"")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<' -> sb.append("\\u003C")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> if (c < ' ') sb.append(String.format("\\u%04X", c.toInt())) else sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Any other value would reach the else branches of setText and click and raise
     * IllegalArgumentException.
     */
    enum class Strategy {
        ID,
        CLASS
    }

}
