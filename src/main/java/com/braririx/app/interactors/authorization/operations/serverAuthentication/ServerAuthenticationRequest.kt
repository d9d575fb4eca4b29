/*
 * Input for server authentication: cookie manager plus a warning-display flag.
 */
package com.braririx.app.interactors.authorization.operations.serverAuthentication

data class ServerAuthenticationRequest(
        val cookieManager: ServerAuthenticationCookieManager,
        val shouldShowAuthenticationSickWarning: Boolean
)
