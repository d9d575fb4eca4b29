package com.braririx.app.interactors.authorization.operations.serverAuthentication

import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager

/**
 * Gives the cookie manager over the stored cookies of an account's namespace, the one its
 * server authentication (reauth) sends.
 */
interface ServiceCookieManagerFactory {
    fun of(namespace: String): ClientCookieManager
}
