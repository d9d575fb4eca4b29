package com.braririx.app.interactors.authorization.reauthentication

import com.braririx.app.model.account.AccountInfo
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage

/**
 * Holds the same fields as ReauthenticateRequest, plus the temporary storage to use.
 */
data class StoringReauthenticateRequest(
    val account: AccountInfo,
    val storage: ReauthenticatedAccountsTemporaryStorage,
    val needCheckAuthenticationHealth: Boolean
)
