/*
 * Builds JsFunction wrappers that look up an element with a CSS selector and pass either the
 * element or the selector to caller-supplied JsFunctions. A wrapper returns the inner function's
 * result when it is a string and the text "null" otherwise. WebViewTester sends a JsFunction's
 * format() text to a JavaScriptEvaluator, which calls it and hands the result to a Kotlin
 * callback.
 */
package com.torbelia.webviewgod

import android.webkit.WebView

/**
 * Same escaping rules as WebViewGod.jsStringContent.
 */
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
 * querySelector gives at most the first match, so elms is a single element or null, exactly as in
 * buildFindElementJsFunction.
 */
private fun buildFindElementsBySelectorJsFunction(
        selector: String,
        onFoundElementsFunction: JsFunction, onNotFoundElementsFunction: JsFunction
) : JsFunction {
    return JsFunction {
        """ var elms = document.querySelector("${jsStringContent(selector)}");

        if (elms == null) {
            var funcRes = ${onNotFoundElementsFunction.formatWithInvoke("\"${jsStringContent(selector)}\"")};

            if (funcRes != null && (typeof funcRes == 'string')) {
                return funcRes;
            } else {
                return "null";
            }
        } else {
            var funcRes = ${onFoundElementsFunction.formatWithInvoke("elms")};

            if (funcRes != null && (typeof funcRes == 'string')) {
                return funcRes;
            } else {
                return "null";
            }
        }"""
    }
}

/**
 * For selector "#a": if an element matches, onFoundElementFunction is invoked with it. If none
 * does, onNotFoundElementFunction is invoked with the string "#a". Its string result, say "ok",
 * becomes the wrapper's result.
 */
fun buildFindElementJsFunction(
        selector: String,
        onFoundElementFunction: JsFunction, onNotFoundElementFunction: JsFunction
) : JsFunction {
    // The lambda runs on every format() call, so the escaping and the inner functions' text are
    // rebuilt each time.
    return JsFunction {
        """ var elm = document.querySelector("${jsStringContent(selector)}");

        if (elm == null) {
            var funcRes = ${onNotFoundElementFunction.formatWithInvoke("\"${jsStringContent(selector)}\"")};

            if (funcRes != null && (typeof funcRes == 'string')) {
                return funcRes;
            } else {
                return "null";
            }
        } else {
            var funcRes = ${onFoundElementFunction.formatWithInvoke("elm")};

            if (funcRes != null && (typeof funcRes == 'string')) {
                return funcRes;
            } else {
                return "null";
            }
        }"""
    }
}

/**
 * Runs JsFunctions in the page of a WebView and hands their result (as the WebView gives it, a
 * JSON value) to a callback.
 */
class WebViewTester(webView: WebView) {
    private val evaluator = JavaScriptEvaluator.of(webView)

    /**
     * The result arrives JSON-quoted on KITKAT and later, for example "\"ok\"", but unquoted on
     * older versions, where it passes through the JavaScript interface. The callback runs on
     * whichever thread the evaluator delivers on.
     */
    fun evaluate(function: JsFunction, callback: (String) -> Unit) {
        evaluator.evaluate(function.format(), object : JavaScriptEvaluator.JsCallback {
            override fun onReceive(value: String) = callback(value)
        })
    }
}
