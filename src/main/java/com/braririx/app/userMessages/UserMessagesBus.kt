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

    fun post(scope: String, message: RichUserMessage): Boolean

    fun send(scope: String, result: JsMethodResult)

    fun send(scope: String, json: JSONObject)

    fun take(scope: String, result: JsMethodResult)

    fun send(scope: String, error: Throwable)

    /**
     * Kotlin picks this overload only when the static type is OtherJsMethodResultException; a
     * value typed Throwable goes to the general one.
     */
    fun send(scope: String, error: OtherJsMethodResultException)

    fun handle(scope: String, result: JsMethodResult): HandleResult

    fun handle(scope: String, json: JSONObject): HandleResult

    fun handle(scope: String, error: Throwable): HandleResult

    /**
     * Same overload rule as for send applies here.
     */
    fun handle(scope: String, error: OtherJsMethodResultException): HandleResult

    fun observeOnUI(vararg scopes: String): Observable<RichUserMessage>

    fun observeConsumeCachedOnUI(vararg scopes: String): Observable<RichUserMessage>

    /**
     * scope may be left out, since it defaults to null.
     */
    fun getSender(scope: String? = null): (Throwable) -> Unit
}
