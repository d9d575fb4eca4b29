/*
 * Exception that wraps a JsMethodResult and exposes the result's user and debug message fields.
 * These properties read the result again on each access.
 */
package com.braririx.app.throwables

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

data class OtherJsMethodResultException(
        val result: JsMethodResult,
        val msg: String = ""
) : Exception("${msg} $result") {

    val hasUserMessage: Boolean get() = result.isHasUserMessage
    val userMessage: String get() = result.userMessage
    val userMessageType: String get() = result.userMessageType

    val hasDebugMessage: Boolean get() = result.isHasDebugMessage
    val debugMessage: String get() = result.debugMessage
}
