/*
 * Builds Api and EarningApi clients that share one persistent manager, the API path from
 * AppConfigsRepository and the WebView user agent. Namespaced clients are requested through the
 * inherited get, keyed by class name plus namespace, and each gets a NamespaceCookieManager so
 * cookies stay per namespace. Temporary Api instances bypass get and the JS-result interceptor.
 */
package com.braririx.app.factories

import com.braririx.app.analitica.Analitica
import com.braririx.app.api.Api
import com.braririx.app.api.JsMethodResultInterceptorBuilder
import com.braririx.app.api.MemoryClientCookieManager
import com.braririx.app.application.App
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.repositories.AppConfigsRepository
import com.braririx.app.repositories.common.utils.AbstractByClassCachingFactory
import com.braririx.gainer.api.EarningApi
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager

import javax.inject.Inject
import javax.inject.Named

@AppScope
class ApiFactory @Inject constructor(
    private val analitica: Analitica,
    private val jsMethodResultInterceptorBuilder: JsMethodResultInterceptorBuilder,
    private val clientPersistentManager: ClientPersistentManager,
    private val appConfigsRepository: AppConfigsRepository,
    @Named("default_web_view_user_agent")
    private val defaultWebViewUserAgent: String
): AbstractByClassCachingFactory<String>() {

    /**
     * Adapts the SDK's logging interface to the app's Analitica, forwarding both message and
     * throwable logs.
     */
    private val analiticaImpl = object : com.solbetro.neutrinosdkcore.sdk.client.analitica.Analitica {
        override fun log(msg: String) {
            analitica.log(msg)
        }

        override fun log(thr: Throwable) {
            analitica.log(thr)
        }
    }

    /**
     * Each call passes a new MemoryClientCookieManager labelled ":tmp".
     */
    fun createTemporary(): Api {
        return createTemporary(MemoryClientCookieManager(":tmp"))
    }

    /**
     * Bypasses get, so every call constructs a new Api, and no interceptor is added.
     */
    fun createTemporary(cookieManager: ClientCookieManager): Api {
        return Api(cookieManager,
                clientPersistentManager,
                appConfigsRepository.apiPath,
                analiticaImpl,
                defaultWebViewUserAgent
        )
    }

    fun create(namespace: String): Api {
        return this.get(Api::class.java.name, namespace) {
            Api(
                buildServiceCookieManager(namespace),
                clientPersistentManager,
                appConfigsRepository.apiPath,
                analiticaImpl,
                defaultWebViewUserAgent).apply {
                // The interceptor is added inside the builder lambda, so it is attached only when
                // a new Api is built, not on each create call.
                addInterceptor(
                    jsMethodResultInterceptorBuilder.build(namespace)
                )
            }
        }
    }

    fun createEarning(namespace: String): EarningApi {
        // The EarningApi class name is part of the key, so an Api and an EarningApi for one
        // namespace are looked up separately.
        return this.get(EarningApi::class.java.name, namespace) {
            EarningApi(
                clientPersistentManager,
                buildServiceCookieManager(namespace),
                appConfigsRepository.apiPath,
                App.clientAppData,
                defaultWebViewUserAgent
            )
        }
    }

    private fun buildServiceCookieManager(namespace: String): ClientCookieManager {
        return NamespaceCookieManager(namespace)
    }
}
