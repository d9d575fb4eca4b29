/*
 * Contract for code that reacts to a JS method result; implementations may throw JSONException.
 */
package com.braririx.app.api.interceptors

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

import org.json.JSONException

interface ApiResponseInterceptor {
    @Throws(JSONException::class)
    fun on(result: JsMethodResult)
}
