/*
 * Declares two nullable inputs, a method result or a JSON object, to update from.
 */
package com.braririx.app.api

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

import org.json.JSONObject

interface EntitiesUpdater {
    fun from(result: JsMethodResult?)
    fun from(json: JSONObject?)
}
