/*
 * Extends the base HTTP executor with two hooks: it stamps engine and app version headers on
 * requests to the API, and it reads an engine-invalidation header from every response. Outgoing
 * requests pass through performExecute, which adds the headers only when the URL contains
 * apiPath.getURL(), then defers to the parent. Incoming responses are first parsed by the parent.
 * Then parseHttpResponse decodes the header and may set the shared JsEngineInvalidationFlag. The
 * engine build is mutable, so setEngineBuild changes the header value for every later request.
 */
package com.solbetro.neutrinosdkcore.sdk.client.staff.httpWrapper

import com.torbelia.scout.Scout
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.solbetro.neutrinosdkcore.sdk.client.staff.JsEngineInvalidationFlag
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import com.solbetro.neutrinosdkcore.sdk.http.HttpRequestExecutorImpl
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpRequest
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse
import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper
import com.solbetro.neutrinosdkcore.sdk.starter.EngineType
import com.solbetro.pockytrick.PockyKit
import java.io.IOException
import java.net.HttpURLConnection

class JsClientHttpRequestExecutor(
    manager: ClientCookieManager,
    private val invalidationFlag: JsEngineInvalidationFlag,
    private val apiPath: ApiPath,
    private val appVersion: String,
    private var engineBuild: Int,
    private val engineType: EngineType,
    userAgent: String
) : HttpRequestExecutorImpl(manager, userAgent) {

    companion object {
        private const val LOG_TAG = "HttpRequestExecutorWr"
        private const val JS_ENGINE_INVALIDATION = "Engine-Invalidation-Result"
        private const val CLIENT_JS_VERSION = "Client-JS-Version"
        private const val CLIENT_JS_TYPE = "Client-JS-Type"
        private const val CLIENT_APP_VERSION = "Client-App-Version"
    }

    @Throws(IOException::class)
    override fun performExecute(request: HttpRequest): HttpResponse {
        val currentUrl = request.url.toString()
        val apiUrl = apiPath.getURL()
        // This is a plain substring match, so any URL that embeds the API URL text gets the
        // version headers too.
        if (currentUrl.contains(apiUrl)) {
            request.addHeader(CLIENT_JS_VERSION, this.engineBuild.toString())
            // The enum ordinal is sent, so reordering EngineType constants changes the value
            // servers receive.
            request.addHeader(CLIENT_JS_TYPE, engineType.ordinal.toString())
            request.addHeader(CLIENT_APP_VERSION, appVersion)
        }
        return super.performExecute(request)
    }

    @Throws(IOException::class)
    override fun parseHttpResponse(connection: HttpURLConnection, request: HttpRequest): HttpResponse {
        val httpResponse = super.parseHttpResponse(connection, request)
        try {
            // The header value is decoded with PockyKit.fromBase64String, parsed as JSON, and its
            // resultCode and message fields are read.
            val invalidationData = httpResponse.getResponseHeader(JS_ENGINE_INVALIDATION)
            if (invalidationData != null) {
                Scout.i(LOG_TAG, "[ENGINE_UPDATER]: Response has invalidate engine header")
                val parsedInvalidation =
                    JSONHelper.parse(PockyKit.fromBase64String(invalidationData))
                val invalidationCode = JSONHelper.takeInt("resultCode", parsedInvalidation)
                val invalidationMessage = JSONHelper.takeString("message", parsedInvalidation)
                Scout.i(
                    LOG_TAG,
                    "[ENGINE_UPDATER]: Parsed invalidation resultCode: $invalidationCode, message: $invalidationMessage"
                )

                // Code 0 leaves the flag untouched and code 1 sets it to true. Any other code is
                // only logged. Nothing here ever sets the flag back to false.
                when (invalidationCode) {
                    engine_invalidation.NOT_NEEDED_CODE -> {
                        //no need to update
                    }
                    engine_invalidation.DONE_CODE ->
                        this.invalidationFlag.setShouldUpdate(true)
                    else ->
                        Scout.i(
                            LOG_TAG,
                            "[ENGINE_UPDATER]: Invalid check invalidation resultCode: $invalidationCode, message: $invalidationMessage"
                        )
                }
            }
        } catch (e: Exception) {
            Scout.e(LOG_TAG, "[ENGINE_UPDATER]: Error while check engine invalidation header", e)
        }
        return httpResponse
    }

    private object engine_invalidation{
        const val NOT_NEEDED_CODE = 0
        const val DONE_CODE = 1
    }

    /**
     * Only affects requests prepared after this call.
     */
    fun setEngineBuild(engineBuild: Int) {
        this.engineBuild = engineBuild
    }




}
