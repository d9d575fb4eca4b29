package com.braririx.gainer.api

import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.solbetro.neutrinosdkcore.sdk.client.analitica.FakeAnalitica
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import com.solbetro.neutrinosdkearnings.client.EarningClient
import com.solbetro.neutrinosdkearnings.client.EarningClientImpl
import com.solbetro.neutrinosdkearnings.client.EarningProperties
import java.io.IOException

/**
 * Wraps EarningClientImpl with analytics replaced by FakeAnalitica. All other dependencies are
 * passed through unchanged.
 */
class EarningApi(clientPersistentManager: ClientPersistentManager,
                 cookieManager: ClientCookieManager,
                 apiPath: ApiPath,
                 clientAppData: ClientAppData,
                 defaultWebViewUserAgent: String) {

    private val client: EarningClient = EarningClientImpl(cookieManager, apiPath, clientPersistentManager, clientAppData, FakeAnalitica, defaultWebViewUserAgent)

    @Throws(IOException::class)
    fun gain(properties: EarningProperties): JsMethodResult {
        return client.earnPoints(properties)
    }

    @Throws(IOException::class)
    fun destroy() = client.destroy()

    /**
     * Any failure, including non-IO throwables, becomes -1. Callers should read -1 as "version
     * unknown" rather than expect an exception.
     */
    @Throws(IOException::class)
    fun getVersion(): Int {
        return try {
            client.getEngineVersion()
        } catch (e: Throwable) {
            -1
        }
    }

    @Throws(IOException::class)
    fun ping(): JsMethodResult = client.callFunction("ping", emptyArray())
}
