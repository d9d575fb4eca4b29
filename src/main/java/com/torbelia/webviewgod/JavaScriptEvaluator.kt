/*
 * Runs a JavaScript function-expression string inside a WebView and optionally hands its result
 * string to a JsCallback. On KITKAT and later the script is called with evaluateJavascript as
 * "(script)()". On older versions a "javascript:" URL is posted to the WebView, and the result
 * comes back through a JavaScript interface registered under a generated name that removes itself
 * after its first call. Callers must pass a function expression rather than statements, because
 * each variant calls it by appending "()".
 */
package com.torbelia.webviewgod

import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView

internal abstract class JavaScriptEvaluator(protected val webView: WebView) {

    companion object {
        /**
         * The platform version is checked once, here, so the returned instance keeps one mechanism
         * for its whole life.
         */
        fun of(webView: WebView): JavaScriptEvaluator {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                return JavaScriptEvaluator19(webView)
            } else {
                return JavaScriptEvaluator14(webView)
            }
        }
    }

    interface JsCallback {
        /**
        block that be called when js call callback.onReceive
        @param value A string containing the wanted result value for evaluated javascript function.
         */
        fun onReceive(value: String): Unit
    }

    abstract fun evaluate(script: String)

    abstract fun evaluate(script: String, callback: JsCallback)

    private class JavaScriptEvaluator19(webView: WebView) : JavaScriptEvaluator(webView) {

        override fun evaluate(script: String) {
            // STUB_CALLBACK ignores the value, so a script run this way gives nothing back to
            // Kotlin.
            webView.evaluateJavascript("($script)()", STUB_CALLBACK)
        }

        override fun evaluate(script: String, callback: JsCallback) {
            webView.evaluateJavascript("($script)()", object : ValueCallback<String> {
                @JavascriptInterface
                override fun onReceiveValue(value: String?) {
                    // evaluateJavascript delivers the result JSON-encoded, so a returned "ok"
                    // arrives as "\"ok\"". A null value is passed on as an empty string.
                    callback.onReceive(value ?: "")
                }
            })
        }

        private val STUB_CALLBACK = ValueCallback<String> {}

    }

    @Suppress("AddJavascriptInterface")
    private class JavaScriptEvaluator14(webView: WebView) : JavaScriptEvaluator(webView) {

        /**
         * Exposed to the page as a named interface. onReceive forwards the value and then
         * unregisters the interface by selfName, so each instance serves a single result.
         */
        abstract class InternalJsCallback(private val webView: WebView, private val selfName: String) {
            /**
            block that be called when js call callback.onReceive
            @param value A string containing the wanted result value for evaluated javascript function.
             */
            abstract fun receive(value: String): Unit

            @JavascriptInterface
            fun onReceive(value: String) {
                // Interface methods are called on the WebView's JavaScript bridge thread, so
                // receive runs there and not on the main thread.
                receive(value)
                webView.removeJavascriptInterface(selfName)
            }
        }

        override fun evaluate(script: String) {
            // loadUrl is queued through post so that it runs on the WebView's thread whatever
            // thread the caller is on.
            webView.post(object : Runnable {
                override fun run() {
                    webView.loadUrl("javascript:($script)();")
                }
            })
        }

        override fun evaluate(script: String, callback: JsCallback) {
            val callbackName = generateUniqueCallbackName()
            // The interface is registered before loadUrl is queued, so the generated name is in
            // place when the script calls it.
            webView.addJavascriptInterface(object : InternalJsCallback(webView, callbackName) {
                override fun receive(value: String) {
                    callback.onReceive(value)
                }
            }, callbackName)
            webView.post(object : Runnable {
                override fun run() {
                    webView.loadUrl("javascript:(function(){ $callbackName.onReceive($script()); })();")
                }
            })
        }

        private fun generateUniqueCallbackName(): String {
            // Yields "$" followed by the current nanoTime, e.g. "$123456789_callback_function",
            // which is a valid JavaScript identifier. Separate calls get different names only when
            // nanoTime differs between them.
            return "$${System.nanoTime()}_callback_function"
        }
    }
}
