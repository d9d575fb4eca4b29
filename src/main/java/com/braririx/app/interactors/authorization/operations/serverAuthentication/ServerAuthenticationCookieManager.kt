/*
 * Cookie manager for server authentication that can also return every cookie as name-value pairs.
 */
package com.braririx.app.interactors.authorization.operations.serverAuthentication

import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager

import java.net.MalformedURLException

interface ServerAuthenticationCookieManager: ClientCookieManager {
    @Throws(MalformedURLException::class)
    fun getAll() : Map<String, String>
}
