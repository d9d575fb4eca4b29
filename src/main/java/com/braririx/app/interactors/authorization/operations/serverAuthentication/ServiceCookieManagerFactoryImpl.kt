package com.braririx.app.interactors.authorization.operations.serverAuthentication

import com.braririx.app.factories.NamespaceCookieManager
import com.braririx.cookies.CookiesStorage
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager

import javax.inject.Inject

class ServiceCookieManagerFactoryImpl @Inject constructor() : ServiceCookieManagerFactory {

    /**
     * The namespace's stored cookies, read and written through CookiesStorage; getAll gives them
     * per domain, as PreservationAccountDataUseCase stores them back.
     */
    override fun of(namespace: String): ClientCookieManager =
            object : ServerAuthenticationCookieManager, ClientCookieManager by NamespaceCookieManager(namespace) {
                override fun getAll(): Map<String, String> = CookiesStorage.getRaw(namespace)
            }
}
