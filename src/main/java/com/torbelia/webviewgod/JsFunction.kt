/*
 * Holds a JavaScript function's parameter list and lazily built body, rendered as source text.
 */
package com.torbelia.webviewgod

data class JsFunction(
        val paramsDeclaration: String = "",
        val body: () -> String
) {
    fun format() : String = "function($paramsDeclaration) { ${body()} }"
    fun formatWithInvoke(params: String = "") = "(${format()})($params)"
}
