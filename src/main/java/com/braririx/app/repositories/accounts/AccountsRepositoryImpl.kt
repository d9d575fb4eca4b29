/*
 * Wraps an account storage and turns its change events into filtered streams. Each mutating call
 * goes to storage in one of three ways: it does not wait, it blocks on get() of the storage
 * result, or it returns a Single that runs the blocking call when subscribed. Reads such as count,
 * all and current also go straight to storage. Notifications flow the other way: one subscription
 * to storage.observe(), made at construction, compares each event with the last current account
 * and list it saw. It pushes only real changes into four serialized PublishSubjects, and the
 * WithStart methods put a storage snapshot in front of those.
 */
package com.braririx.app.repositories.accounts

import com.braririx.app.di.scopes.AppScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.utils.rx.catch_
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.TreeSet
import javax.inject.Inject
import utils.KOptional

/**
 * Application-scoped, so the app shares one storage subscription and one set of subjects through
 * this instance.
 */
@AppScope
class AccountsRepositoryImpl @Inject constructor(
        private val storage: AccountsStorage
) : AccountsRepository {

    init {
        // This subscription is the only source of values for the four publishers declared below.
        storage.observe().subscribe(
                object : Consumer<AccountsStorage.AccountsChangedEvent> {
                    // Both buffers stay null until the first event is handled, which makes that
                    // first event count as a change.
                    private var bufferedCurrent: AccountInfo? = null
                    private var bufferedAccounts: List<AccountInfo>? = null

                    // Compares both lists as sorted sets, element by element
                    private fun identical(
                            accounts0: List<AccountInfo>,
                            accounts1: List<AccountInfo>
                    ): Boolean {
                        // Compares two sorted sets position by position. toTypedArray follows
                        // TreeSet's ascending order, so matching every index means equal contents.
                        // Two empty sets never count as equal.
                        fun Set<AccountInfo>.allEquals(set: Set<AccountInfo>): Boolean {
                            val items0 = toTypedArray()
                            val items1 = set.toTypedArray()
                            return size == set.size
                                    && !isEmpty()
                                    && (0 until items0.size)
                                    .filter { i -> items0[i] != items1[i] }
                                    .isEmpty()
                        }

                        // TreeSet sorts and drops duplicates by compareTo, so order is ignored:
                        // [A,B] and [B,A] both become [A,B] and are identical. Duplicates collapse
                        // as well: [A,A,B] and [A,B,B] both become {A,B} and count as identical.
                        // Two empty lists return false, so an empty list always counts as changed.
                        return accounts0.size == accounts1.size
                                && !accounts0.isEmpty()
                                && TreeSet(accounts0).allEquals(TreeSet(accounts1))
                    }

                    override fun accept(event: AccountsStorage.AccountsChangedEvent) {
                        // Local copies keep the values from before this event for the comparisons,
                        // while the fields are overwritten with the new ones.
                        val bufferedAccounts = bufferedAccounts
                        val bufferedCurrent = bufferedCurrent

                        var change = false

                        // A null buffered current is treated as unseen. While the current account
                        // stays null, every event publishes an empty KOptional again.
                        if(bufferedCurrent == null || bufferedCurrent != event.current) {
                            change = true
                            this.bufferedCurrent = event.current
                            currentChangedPublisher.onNext(
                                    KOptional.ofNullable(event.current)
                            )
                        }

                        // A list that differs only in order is not republished. Per identical, an
                        // empty list is republished on every event.
                        if(bufferedAccounts == null
                                || !identical(bufferedAccounts, event.all)
                        ) {
                            change = true
                            this.bufferedAccounts = event.all
                            accountsChangedPublisher.onNext(event.all)
                        }

                        // Emits once per event if either part changed and carries both new values.
                        // It is sent after the two narrower subjects have been notified.
                        if(change) {
                            allChangedPublisher.onNext(KOptional.ofNullable(event.current) to event.all)
                        }

                        // Fires on every event whose list is empty, regardless of the change
                        // checks above.
                        if(event.all.isEmpty()) emptyPublisher.onNext(Unit)
                    }
                }
        )
    }

    override val core = object : AccountsRepository.Core {
        override fun set(accounts: List<AccountInfo>) {
            // Replaces the whole account list in storage and returns without waiting.
            storage.core.set(accounts)
        }

        override fun setBlocking(accounts: List<AccountInfo>) {
            // Blocks the calling thread until get() on the storage result returns.
            storage.core.set(accounts).get()
        }

        override fun setBlockingRx(accounts: List<AccountInfo>) =
                Single.create<Unit> {
                    emitter ->
                    emitter.catch_ {
                        setBlocking(accounts)
                        emitter.onSuccess(Unit)
                    }
                }
    }

    /**
     * Serialized so that onNext calls from different threads are delivered one at a time.
     * PublishSubject keeps no value, so a subscriber only sees events sent after it subscribed.
     */
    private val allChangedPublisher =
            PublishSubject.create<Pair<KOptional<AccountInfo>, List<AccountInfo>>>().toSerialized()
    private val currentChangedPublisher =
            PublishSubject.create<KOptional<AccountInfo>>().toSerialized()
    private val accountsChangedPublisher =
            PublishSubject.create<List<AccountInfo>>().toSerialized()
    private val emptyPublisher =
            PublishSubject.create<Unit>().toSerialized()

    override fun update(account: AccountInfo) {
        storage.update(account)
    }

    override fun updateBlocking(account: AccountInfo) {
        storage.update(account).get()
    }

    override fun updateBlockingRx(account: AccountInfo) =
            Single.create<Unit> {
                emitter ->
                emitter.catch_ {
                    updateBlocking(account)
                    emitter.onSuccess(Unit)
                }
            }

    override fun add(account: AccountInfo) {
        storage.add(account)
    }

    override fun addCurrentBlocking(account: AccountInfo) {
        storage.addCurrent(account).get()
    }

    override fun addCurrentBlockingRx(account: AccountInfo) =
            Single.create<Unit> {
                emitter ->
                emitter.catch_ {
                    addCurrentBlocking(account)
                    emitter.onSuccess(Unit)
                }
            }

    override fun addOrReplace(account: AccountInfo) {
        storage.addOrReplace(account)
    }

    override fun addOrReplaceBlocking(account: AccountInfo) {
        storage.addOrReplace(account).get()
    }

    override fun addOrReplaceBlockingRx(account: AccountInfo) =
            Single.create<Unit> {
                emitter ->
                emitter.catch_ {
                    addOrReplaceBlocking(account)
                    emitter.onSuccess(Unit)
                }
            }

    override fun addCurrentOrReplace(account: AccountInfo) {
        storage.addCurrentOrReplace(account)
    }

    override fun addCurrentOrReplaceBlocking(account: AccountInfo) {
        storage.addCurrentOrReplace(account).get()
    }

    override fun addCurrentOrReplaceBlockingRx(account: AccountInfo) =
            Single.create<Unit> {
                emitter ->
                emitter.catch_ {
                    addCurrentOrReplaceBlocking(account)
                    emitter.onSuccess(Unit)
                }
            }

    override fun addCurrent(account: AccountInfo) {
        storage.addCurrent(account)
    }

    override fun setCurrent(account: AccountInfo) {
        storage.setCurrent(account)
    }

    override fun setCurrentBlocking(account: AccountInfo) {
        storage.setCurrent(account).get()
    }

    override fun setCurrentBlockingRx(account: AccountInfo) =
            Single.create<Unit> {
                emitter ->
                emitter.catch_ {
                    setCurrentBlocking(account)
                    emitter.onSuccess(Unit)
                }
            }

    override fun delete(accountId: Long) {
        // Finds the first account whose serverId matches in the list read from storage. With no
        // match, nothing is deleted and nothing is thrown.
        storage.all.firstOrNull { it.serverId == accountId }?.let { storage.delete(it) }
    }

    override fun delete(account: AccountInfo) {
        storage.delete(account)
    }

    override fun delete(accounts: List<AccountInfo>) {
        storage.delete(accounts)
    }

    override fun deleteBlocking(account: AccountInfo) {
        storage.delete(account).get()
    }

    override fun deleteAll() {
        storage.deleteAll()
    }

    override fun deleteAllBlocking() {
        storage.deleteAll().get()
    }

    override fun deleteAllBlockingRx() =
            Single.create<Unit> {
                emitter ->
                emitter.catch_ {
                    deleteAllBlocking()
                    emitter.onSuccess(Unit)
                }
            }

    override val count
        get() = storage.count

    override val all
        get() = storage.all

    override fun isEmpty() = storage.isEmpty()

    override val current: AccountInfo?
        get() = storage.current

    override val currentElseThrow
        get() = storage.current ?: error("storage.getCurrent() = null!")

    override val currentRxOptional: KOptional<AccountInfo>
        get() = KOptional.ofNullable(storage.current)

    override fun observeCurrent(): Observable<KOptional<AccountInfo>> = currentChangedPublisher

    /**
     * The start value is read when this method is called, not when the result is subscribed. An
     * Observable that is kept and subscribed later can therefore start with a stale current
     * account; live changes follow it.
     */
    override fun observeCurrentWithStart() = Observable.just(
            KOptional.ofNullable(storage.current)
    ).concatWith(
            observeCurrent()
    )!!

    override fun observeAccounts(): Observable<List<AccountInfo>> = accountsChangedPublisher

    override fun observeAccountsWithStart() = Observable.just(
            storage.all
    ).concatWith(
            observeAccounts()
    )!!

    override fun observeAll(): Observable<Pair<KOptional<AccountInfo>, List<AccountInfo>>> = allChangedPublisher

    /**
     * The start pair is built from two separate storage reads, both taken at call time.
     */
    override fun observeAllWithStart() = Observable.just(
            KOptional.ofNullable(storage.current) to storage.all
    ).concatWith(
            allChangedPublisher
    )!!

    override fun observeEmpty(): Observable<Unit> = emptyPublisher

    /**
     * Emptiness is checked at call time. If the list is not empty, only later empty events arrive.
     */
    override fun observeEmptyWithStart(): Observable<Unit> =
            if(storage.all.isEmpty())
                emptyPublisher.startWith(Unit)!!
            else emptyPublisher

    override fun dropLastAccount() {
        storage.dropLastAccount()
    }

    override fun dropLastAccountBlocking() {
        storage.dropLastAccount().get()
    }

    override fun dropLastAccountBlockingRx() =
        Single.create<Unit> {
            emitter ->
            emitter.catch_ {
                dropLastAccountBlocking()
                emitter.onSuccess(Unit)
            }
        }

    override fun leaveOnlyCurrent() {
        // Forwards to dropAllLastAccounts without waiting for it to finish.
        storage.dropAllLastAccounts()
    }

    override fun dropLastAccounts(count: Int) {
        storage.dropLastAccounts(count)
    }

    override fun dropLastAccountsBlocking(count: Int) {
        // Blocks until storage finishes dropping count accounts. Whatever storage does with a
        // count of zero, a negative count or one larger than the list passes straight through.
        storage.dropLastAccounts(count).get()
    }

    override fun dropLastAccountsBlockingRx(count: Int) =
            Single.create<Unit> {
                emitter ->
                emitter.catch_ {
                    dropLastAccountsBlocking(count)
                    emitter.onSuccess(Unit)
                }
            }

    /**
     * The result type and its value for an unknown namespace come straight from storage.
     */
    override fun getByNamespace(namespace: String) = storage.getByNamespace(namespace)
}
