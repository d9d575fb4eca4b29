package com.braririx.app.interactors.authorization.authentication

/**
 * false lets the sign-in go on past a health status that only warns.
 */
data class AuthenticateRequest(val shouldShowAuthenticationSickWarning: Boolean)
