package com.braririx.app.interactors.authorization.operations.serverAuthentication

/**
 * The steps of the server authentication, in the order ServerAuthenticationOperationImpl reports
 * them; NONE before the start and after the end.
 */
enum class ServerAuthenticationState {
    NONE,
    CHECK_HEALTH_STATUS,
    LOADING_SERVER_PROPERTIES,
    SENDING_LOGIN_REQUEST,
    CHECKING_STATUS,
    LOADING_ACCOUNTS_BUNDLE_STATE,
    LOADING_DATA
}
