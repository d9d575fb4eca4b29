/*
 * Declares a contract for building a T from a JSONObject.
 */
package com.braririx.app.model

import org.json.JSONException
import org.json.JSONObject

interface JsonParser<T> {
    @Throws(JSONException::class)
    fun of(json: JSONObject): T
}
