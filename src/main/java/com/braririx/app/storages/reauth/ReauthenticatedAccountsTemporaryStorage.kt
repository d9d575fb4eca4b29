/*
 * Declares an in-memory store of authenticated account data gathered during reauthentication,
 * which can be read, counted and cleared.
 */
package com.braririx.app.storages.reauth

import com.braririx.app.interactors.authorization.authentication.AuthenticatedAccountData

interface ReauthenticatedAccountsTemporaryStorage {

    fun add(
        data: AuthenticatedAccountData
    )

    fun getAll(): List<AuthenticatedAccountData>

    fun clear()

    fun count(): Int

    fun isEmpty(): Boolean
}
