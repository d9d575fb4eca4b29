/*
 * Contract for turning errors, JS method results and JSON into RichUserMessage values keyed by an
 * optional scope. The UI receives these through Observables. Callers can use send or post, or use
 * handle to get a HandleResult. interceptErrors wraps a suspend block and sends its failures
 * through handle.
 */
package com.braririx.app.userMessages

import com.braririx.app.model.RichUserMessage
import com.braririx.app.throwables.OtherJsMethodResultException
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.Observable
import org.json.JSONObject

interface UserMessagesBus {

    enum class HandleResult {
        SEND,
        NO_SUBSCRIBERS,
        NO_MESSAGE,
        NOTHING
    }

    fun send(scope: String?, error: Throwable)

    fun send(scope: String?, error: OtherJsMethodResultException)

    fun send(scope: String?, result: JsMethodResult)

    fun take(scope: String?, result: JsMethodResult)

    fun send(scope: String?, json: JSONObject)

    fun post(scope: String?, message: RichUserMessage): Boolean

    fun observeConsumeCachedOnUI(vararg scopes: String): Observable<RichUserMessage>

    fun observeOnUI(vararg scopes: String): Observable<RichUserMessage>

    fun handle(scope: String?, error: Throwable): HandleResult

    fun handle(scope: String?, error: OtherJsMethodResultException): HandleResult

    fun handle(scope: String?, result: JsMethodResult): HandleResult

    fun handle(scope: String?, json: JSONObject): HandleResult

    fun getSender(scope: String? = null): (Throwable) -> Unit
}

/**
 * Returns true if block completes. If block throws, the Throwable goes to handle, then to
 * additionalErrorHandler, and the call returns false. The HandleResult is discarded.
 */
suspend inline fun UserMessagesBus.interceptErrors(scope: String?,
                                                   additionalErrorHandler: (Throwable) -> Unit = {},
                                                   block: suspend () -> Unit) = try {
    block(); true
}
catch (thr: Throwable) {
    handle(scope, thr)
    // Runs after handle. The default handler does nothing.
    additionalErrorHandler(thr)
    false
}
