/*
 * Declares the account list and current-account API over AccountInfo. Many writes come in three
 * forms: a plain method returning Unit, a Blocking variant, and a BlockingRx variant returning
 * Single<Unit>. Bulk replacement of the whole list sits in the nested Core interface, which is
 * reached through the core property. Reads are direct properties, a nullable lookup by namespace,
 * and Observable streams, each paired with a WithStart variant. The current account is wrapped in
 * KOptional on those streams so that an absent account can still be emitted, because RxJava 2
 * forbids null items.
 */
package com.braririx.app.repositories.accounts

import com.braririx.app.model.account.AccountInfo
import io.reactivex.Observable
import io.reactivex.Single
import utils.KOptional

interface AccountsRepository {
    val all: List<AccountInfo>
    val current: AccountInfo?
    fun getByNamespace(namespace: String): AccountInfo?
    fun addCurrent(account: AccountInfo)
    fun addCurrentBlocking(account: AccountInfo)
    fun addCurrentBlockingRx(account: AccountInfo): Single<Unit>
    fun setCurrent(account: AccountInfo)
    fun setCurrentBlocking(account: AccountInfo)
    fun setCurrentBlockingRx(account: AccountInfo): Single<Unit>

    interface Core {
        fun set(accounts: List<AccountInfo>)
        fun setBlocking(accounts: List<AccountInfo>)
        fun setBlockingRx(accounts: List<AccountInfo>): Single<Unit>
    }

    val core: Core
    /**
     * Non-null counterpart of current, for callers that cannot handle an absent account.
     */
    val currentElseThrow: AccountInfo
    val count: Int
    fun isEmpty(): Boolean

    fun add(account: AccountInfo)
    fun addOrReplace(account: AccountInfo)
    fun addCurrentOrReplace(account: AccountInfo)
    fun update(account: AccountInfo)
    fun delete(account: AccountInfo)
    fun delete(accountId: Long)
    fun delete(accounts: List<AccountInfo>)
    fun dropLastAccount()
    fun dropLastAccounts(count: Int)
    fun deleteAll()
    fun leaveOnlyCurrent()

    fun addOrReplaceBlocking(account: AccountInfo)
    fun addCurrentOrReplaceBlocking(account: AccountInfo)
    fun updateBlocking(account: AccountInfo)
    fun deleteBlocking(account: AccountInfo)
    fun dropLastAccountBlocking()
    fun dropLastAccountsBlocking(count: Int)
    fun deleteAllBlocking()

    fun addOrReplaceBlockingRx(account: AccountInfo): Single<Unit>
    fun addCurrentOrReplaceBlockingRx(account: AccountInfo): Single<Unit>
    fun updateBlockingRx(account: AccountInfo): Single<Unit>
    fun dropLastAccountBlockingRx(): Single<Unit>
    fun dropLastAccountsBlockingRx(count: Int): Single<Unit>
    fun deleteAllBlockingRx(): Single<Unit>

    /**
     * Both the property and its contents can be empty: null and an empty KOptional are separate
     * states, and a caller must handle each.
     */
    val currentRxOptional: KOptional<AccountInfo>?

    fun observeAll(): Observable<Pair<KOptional<AccountInfo>, List<AccountInfo>>>
    fun observeAllWithStart(): Observable<Pair<KOptional<AccountInfo>, List<AccountInfo>>>
    fun observeCurrent(): Observable<KOptional<AccountInfo>>
    fun observeCurrentWithStart(): Observable<KOptional<AccountInfo>>
    fun observeAccounts(): Observable<List<AccountInfo>>
    fun observeAccountsWithStart(): Observable<List<AccountInfo>>
    fun observeEmpty(): Observable<Unit>
    fun observeEmptyWithStart(): Observable<Unit>
}
