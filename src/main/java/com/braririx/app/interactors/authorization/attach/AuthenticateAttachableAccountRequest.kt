package com.braririx.app.interactors.authorization.attach

/**
 * false lets the authentication go on past a health status that only warns.
 */
data class AuthenticateAttachableAccountRequest(val shouldShowAuthenticationSickWarning: Boolean)
