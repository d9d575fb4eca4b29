/*
 * Declares storage for AccountInfo records. Reads return values directly, while each mutating
 * method returns a Future<*>, which a caller can wait on to learn when the write has finished.
 * Changes are published as AccountsChangedEvent items that carry both the current account and the
 * full list, and withLock runs a block and returns its result.
 */
package com.braririx.app.repositories.accounts

import com.braririx.app.model.account.AccountInfo
import io.reactivex.Observable
import java.util.concurrent.Future

interface AccountsStorage {
    val all: List<AccountInfo>
    val current: AccountInfo?
    fun getByNamespace(namespace: String): AccountInfo?

    interface Core {
        fun set(accounts: List<AccountInfo>): Future<*>
    }

    val core: Core

    fun addCurrent(account: AccountInfo): Future<*>
    fun setCurrent(account: AccountInfo): Future<*>
    val count: Int
    fun isEmpty(): Boolean
    fun isNotEmpty(): Boolean
    fun add(account: AccountInfo): Future<*>
    fun addOrReplace(account: AccountInfo): Future<*>
    fun addCurrentOrReplace(account: AccountInfo): Future<*>
    fun update(account: AccountInfo): Future<*>
    fun delete(account: AccountInfo): Future<*>
    fun delete(accounts: List<AccountInfo>): Future<*>
    fun existsById(account: AccountInfo): Boolean
    fun dropLastAccount(): Future<*>
    fun dropLastAccounts(count: Int): Future<*>
    fun deleteAll(): Future<*>
    fun dropAllLastAccounts(): Future<*>

    interface AccountsChangedEvent {
        val current: AccountInfo?
        val all: List<AccountInfo>
    }
    fun observe(): Observable<AccountsChangedEvent>
    /**
     * Generic in R, so the caller gets back whatever the block returns, with its type unchanged.
     */
    fun <R> withLock(block: () -> R): R
}
