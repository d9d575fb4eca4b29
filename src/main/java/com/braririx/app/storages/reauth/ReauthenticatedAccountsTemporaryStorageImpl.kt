/*
 * Keeps authenticated accounts in a mutable list, skipping any account whose id is already held.
 * Reads, count and clear lock on this instance.
 */
package com.braririx.app.storages.reauth

import com.braririx.app.di.reauthentication.ReauthScope
import com.braririx.app.interactors.authorization.authentication.AuthenticatedAccountData
import com.braririx.app.utils.copyAsArrayList

import javax.inject.Inject

@ReauthScope
class ReauthenticatedAccountsTemporaryStorageImpl @Inject constructor(
) : ReauthenticatedAccountsTemporaryStorage {

    private val list = mutableListOf<AuthenticatedAccountData>()

    override fun add(
        data: AuthenticatedAccountData
    ) {
        // Duplicates are matched on account.id alone, so a second entry for the same account is
        // ignored and the first one stays.
        if (list.none { it.account.id == data.account.id }) {
            list.add(data)
        }
    }

    override fun getAll(): ArrayList<AuthenticatedAccountData> = synchronized(this) {
        list.copyAsArrayList()
    }

    override fun clear() = synchronized(this) {
        list.clear()
    }

    override fun count(): Int = synchronized(this) {
        list.size
    }

    override fun isEmpty(): Boolean = synchronized(this) {
        list.isEmpty()
    }

}
