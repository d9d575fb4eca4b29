package com.braririx.app.interactors.authorization.reauthentication

import com.braririx.app.model.account.AccountInfo

/**
 * Holds the same inputs as ReauthenticateRequest1, but without a storage.
 */
data class ReauthenticateRequest0(
    val account: AccountInfo,
    val needCheckAuthenticationHealth: Boolean
)
