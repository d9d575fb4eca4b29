/*
 * Inline helpers run a block with the result's data only when isOk holds; otherwise they throw
 * OtherJsMethodResultException carrying the whole result.
 */
package com.braririx.app.api

import com.braririx.app.model.JsonParser
import com.braririx.app.throwables.OtherJsMethodResultException
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import org.json.JSONObject

inline fun JsMethodResult.onSuccess(block: (data: JSONObject) -> Unit) {
    if (isOk) {
        block(data)
    } else {
        throw OtherJsMethodResultException(result = this)
    }
}

/**
 * The mapper converts data before the block runs, and any mapper exception reaches the caller.
 */
inline fun <T : Any> JsMethodResult.onSuccess(mapper: JsonParser<T>, block: (data: T) -> Unit) {
    if (isOk) {
        block(mapper.of(data))
    } else {
        throw OtherJsMethodResultException(result = this)
    }
}
