package com.braririx.app.interactors.authorization.reauthentication

import com.braririx.app.model.account.AccountInfo

/**
 * Holds the same inputs as StoringReauthenticateRequest, but without a storage.
 */
data class ReauthenticateRequest(
    val account: AccountInfo,
    val needCheckAuthenticationHealth: Boolean
)
