/*
 * Pairs a success list with a failure list of authenticated account data.
 */
package com.braririx.app.interactors.authorization.reauthentication

import com.braririx.app.interactors.authorization.authentication.AuthenticatedAccountData

/**
 * Not a data class, so instances compare by reference.
 */
class ReauthenticatedAccountsData(
        val success: List<AuthenticatedAccountData>,
        val failure: List<AuthenticatedAccountData>
)
