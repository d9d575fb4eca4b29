/*
 * Keeps the app's accounts in memory with one of them marked current, and saves them with Paper on
 * a background thread. Each mutator takes the fair lock and changes the AccountsBundle. The bundle
 * reports the new state through its Callback to a serialized PublishSubject, which observe()
 * exposes. Most mutators then queue a copy of the bundle to be written. On construction the bundle
 * is restored from the book only when the stored version equals VERSION; otherwise the book is
 * wiped and storage starts empty.
 */
package com.braririx.app.repositories.accounts

import android.util.Log
import com.torbelia.scout.Scout
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.accounts.exceptions.AccountAlreadyCurrentException
import com.braririx.app.repositories.accounts.exceptions.AccountAlreadyExistsException
import com.braririx.app.repositories.accounts.exceptions.NotFoundAccountException
import io.paperdb.Paper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Named
import kotlin.concurrent.withLock

@AppScope
class AccountsStorageImpl @Inject constructor(
    @Named("debug") private val debug: Boolean
) : AccountsStorage {
    /**
     * A single thread runs queued writes one at a time in submission order, so the copy queued
     * last is the last one saved.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Fair lock around every bundle change and its write submission, so copies reach the executor
     * in the same order as the changes.
     */
    private val lock = ReentrantLock(true)
    /**
     * Paper book holding two keys: the schema version and the serialized bundle.
     */
    private val book = Paper.book(BOOK_NAME)

    class AccountsBundle: Serializable {

        // current is the entry at index 0, or null when there are no accounts.
        interface Callback {
            fun onChanged(
                current: AccountInfo?,
                accounts: List<AccountInfo> //sorted by creationDate
            )
        }

        // the current account is kept at index 0
        private val accounts = arrayListOf<AccountInfo>()

        // Matches by siteId and removes every entry with that siteId. Returns true if at least one
        // was removed.
        private fun delete(target: ArrayList<AccountInfo>, account: AccountInfo): Boolean =
            target.removeAll { it.siteId == account.siteId }

        // Matches on id, while the single-account lookups here match on siteId.
        private fun delete(target: ArrayList<AccountInfo>, accounts: List<AccountInfo>): Boolean =
            target.removeAll { acc -> accounts.any { it.id == acc.id } }

        private fun existsById(target: ArrayList<AccountInfo>, account: AccountInfo): Boolean =
            findBySiteId(target, account) != null

        // Returns -1 when nothing matches, so callers check existsById first.
        private fun findPosition(target: ArrayList<AccountInfo>, account: AccountInfo) =
            target.indexOf(findBySiteId(target, account))

        private fun findBySiteId(target: ArrayList<AccountInfo>, account: AccountInfo) =
            target.firstOrNull { it.siteId == account.siteId }

        // Exposes a sorted copy, so the internal current-first order never leaks. Example:
        // internal [B(created 5), A(created 1)] gives current B and list [A, B].
        private fun submitChanges(callback: Callback) {
            if(accounts.isEmpty()) {
                callback.onChanged(null, arrayListOf())
            } else {
                callback.onChanged(accounts[0], accounts.sortedBy { it.creationDate })

            }
        }

        private fun swapAccounts(pos1: Int, pos2: Int) {
            val temp = accounts[pos1]
            accounts[pos1] = accounts[pos2]
            accounts[pos2] = temp
        }

        @Synchronized
        fun add(account: AccountInfo, callback: Callback) {
            // Throws before touching the list, so a duplicate siteId never enters. Appending makes
            // the account current only when the list was empty.
            if(existsById(accounts, account)) throw AccountAlreadyExistsException(account)
            accounts.add(account)
            submitChanges(callback)
        }

        @Synchronized
        fun addOrReplace(account: AccountInfo, callback: Callback) {
            // Replacing in place keeps the position, so a replaced current account stays current.
            if(existsById(accounts, account)) {
                val pos = findPosition(accounts, account)
                accounts[pos] = account
            } else {
                accounts.add(account)
            }
            submitChanges(callback)
        }

        @Synchronized
        fun addCurrent(account: AccountInfo, callback: Callback) {
            if(existsById(accounts, account)) throw AccountAlreadyExistsException(account)
            // Inserting at index 0 makes the new account current and shifts the old current to
            // index 1.
            accounts.add(0, account)
            submitChanges(callback)
        }

        @Synchronized
        fun addCurrentOrReplace(account: AccountInfo, callback: Callback) {
            // An existing entry is replaced first and then swapped to the front. Example: [A, B,
            // C] with C given gives [C', B, A], so the old current takes C's old slot and nothing
            // else moves.
            if(existsById(accounts, account)) {
                val pos = findPosition(accounts, account)
                if(pos == 0) {
                    accounts[0] = account
                } else {
                    accounts[pos] = account
                    swapAccounts(0, pos)
                }
            } else {
                accounts.add(0, account)
            }

            submitChanges(callback)
        }

        @Synchronized
        fun delete(account: AccountInfo, callback: Callback) {
            // Throws when no entry had the account's siteId.
            if(!delete(accounts, account)) throw NotFoundAccountException(account)
            submitChanges(callback)
        }

        @Synchronized
        fun delete(accounts: List<AccountInfo>, callback: Callback) {
            // Notifies only when something was removed. Unknown accounts are ignored without an
            // exception.
            if(delete(this.accounts, accounts)) {
                submitChanges(callback)
            }
        }

        @Synchronized
        fun deleteAll(callback: Callback) {
            this.accounts.clear()
            submitChanges(callback)
        }

        @Synchronized
        fun update(account: AccountInfo, callback: Callback) {
            if(!existsById(accounts, account)) throw NotFoundAccountException(account)
            accounts[findPosition(accounts, account)] = account
            submitChanges(callback)
        }

        @Synchronized
        fun setCurrent(account: AccountInfo, callback: Callback) {
            // Stores the passed instance, so newer data replaces the old entry. Throws if the
            // account is missing or already current.
            if(!existsById(accounts, account)) throw NotFoundAccountException(account)
            val pos = findPosition(accounts, account)

            if(pos == 0) {
                throw AccountAlreadyCurrentException(account)
            }

            accounts[pos] = account
            swapAccounts(0, pos)

            submitChanges(callback)
        }

        @Synchronized
        fun setAccounts(accounts: List<AccountInfo>, callback: Callback) {
            this.accounts.clear()
            this.accounts.addAll(accounts)
            submitChanges(callback)
        }

        @Synchronized
        fun dropLast(count: Int = 1, callback: Callback) {
            for(i in 0 until count) {
                accounts.removeAt(accounts.size - 1)
            }

            submitChanges(callback)
        }

        @Synchronized
        fun from(accounts: AccountsBundle) {
            this.accounts.clear()
            this.accounts.addAll(accounts.accounts)
        }

        @Synchronized
        fun existsById(account: AccountInfo) = existsById(accounts, account)

        @Synchronized
        fun getCurrent() = if(accounts.isEmpty()) null else accounts[0]

        @Synchronized
        fun getByNamespace(namespace: String) = accounts.firstOrNull { it.namespace == namespace }

        @Synchronized
        fun getAll() = accounts.sortedBy { it.creationDate }

        @Synchronized
        fun copy(): AccountsBundle {
            return AccountsBundle().apply { from(this@AccountsBundle) }
        }

        override fun toString(): String {
            return "AccountsBundle(accounts=$accounts)"
        }
    }

    override val core: AccountsStorage.Core = object: AccountsStorage.Core {
        // Replaces the whole list under the lock, notifies, and queues a write.
        override fun set(accounts: List<AccountInfo>) = lock.withLock {
            bundle.setAccounts(accounts, callback)
            write(bundle.copy())
        }
    }

    /**
     * Assigned in every branch of init, including the catch.
     */
    private var bundle: AccountsBundle

    /**
     * Serialized so onNext calls from different threads reach subscribers one at a time. A
     * PublishSubject replays nothing, so a new subscriber should read current and all itself.
     */
    private val publisher = PublishSubject.create<AccountsStorage.AccountsChangedEvent>().toSerialized()

    private val callback = object : AccountsBundle.Callback {
        // Runs inside the lock, so subscribers that don't switch schedulers handle the event on
        // the mutating thread while the lock is held.
        override fun onChanged(current: AccountInfo?, accounts: List<AccountInfo>) {
            publisher.onNext(AccountChangedEvent(current, accounts))
        }
    }

    override fun observe(): Observable<AccountsStorage.AccountsChangedEvent> {
        return publisher
    }

    override fun <R> withLock(block: () -> R): R {
        // The lock is reentrant, so the block may call this class's own methods and group several
        // steps atomically.
        return lock.withLock(block)
    }

    data class AccountChangedEvent(
        override val current: AccountInfo?,
        override val all: List<AccountInfo>
    ) : AccountsStorage.AccountsChangedEvent

    /**
     * If the bundle throws, the write is skipped and the exception propagates, and withLock still
     * releases the lock. The returned Future completes once the copy is on disk.
     */
    override fun add(account: AccountInfo) = lock.withLock {
        bundle.add(account, callback)
        write(bundle.copy())
    }

    override fun addOrReplace(account: AccountInfo) = lock.withLock {
        bundle.addOrReplace(account, callback)
        write(bundle.copy())
    }

    override fun addCurrent(account: AccountInfo) = lock.withLock {
        bundle.addCurrent(account, callback)
        write(bundle.copy())
    }

    override fun addCurrentOrReplace(account: AccountInfo) = lock.withLock {
        bundle.addCurrentOrReplace(account, callback)
        write(bundle.copy())
    }

    override fun setCurrent(account: AccountInfo) = lock.withLock {
                bundle.setCurrent(account, callback)
                write(bundle.copy())
            }

    override fun delete(account: AccountInfo) = lock.withLock {
        bundle.delete(account, callback)
        write(bundle.copy())
    }

    override fun delete(accounts: List<AccountInfo>) = lock.withLock {
        // The write is queued even when nothing matched and no event was sent.
        bundle.delete(accounts, callback)
        write(bundle.copy())
    }

    override fun deleteAll() = lock.withLock {
        bundle.deleteAll(callback)
        write(bundle.copy())
    }

    override fun update(account: AccountInfo) = lock.withLock {
        bundle.update(account, callback)
        write(bundle.copy())
    }

    override fun getByNamespace(namespace: String)= lock.withLock {
        bundle.getByNamespace(namespace)
    }

    override val current get() = lock.withLock {
        bundle.getCurrent()
    }

    override val count: Int get() {
        // getAll() builds a sorted copy just to count it.
        return lock.withLock {
            bundle.getAll().count()
        }
    }

    override fun isEmpty(): Boolean {
        return lock.withLock { bundle.getAll().isEmpty() }
    }

    override fun isNotEmpty(): Boolean {
        return lock.withLock { bundle.getAll().isNotEmpty() }
    }

    override val all get() = lock.withLock {
        bundle.getAll()
    }

    override fun existsById(account: AccountInfo) = lock.withLock {
        bundle.existsById(account)
    }

    override fun dropLastAccount() = lock.withLock {
        bundle.dropLast(1, callback)
        write(bundle.copy())
    }

    /**
     * With zero or one account there is nothing to drop: it returns the finished stub with no
     * event and no write. Example: with 4 accounts it drops 3 from the end, leaving only the
     * current one at index 0.
     */
    override fun dropAllLastAccounts() = lock.withLock {
        when(bundle.getAll().count()) {
            0 -> FUTURE_STUB
            1 -> FUTURE_STUB
            else -> {
                bundle.dropLast(bundle.getAll().count() - 1, callback)
                write(bundle.copy())
            }
        }
    }

    override fun dropLastAccounts(count: Int) = lock.withLock {
        bundle.dropLast(count, callback)
        write(bundle.copy())
    }

    private fun write(bundle: AccountsBundle): Future<*> {
        // Debug builds read the key straight back after saving, to log what was stored.
        return executor.submit {
            book.write(BUNDLE_BOOK_KEY, bundle)

            if(debug) {
                Log.i(TAG, "saved! [$bundle]")
                Log.i(TAG, "read [${book.read<AccountsBundle>(BUNDLE_BOOK_KEY)}]")
            }
        }
    }

    init {
        // Runs during construction on the calling thread with blocking disk I/O. A matching
        // version with a stored bundle restores it. A matching version with a missing or null
        // bundle writes an empty one. Any other case, or any exception, destroys the book, stores
        // VERSION and starts empty. In that case the bundle key is first written by the next
        // mutation.
        try {
            if(book.contains(VERSION_BOOK_KEY)) {
                val version = book.read<Int>(VERSION_BOOK_KEY)

                if(version != null) {
                    if(version == VERSION) {
                        if(book.contains(BUNDLE_BOOK_KEY)) {
                            val readBundle = book.read<AccountsBundle>(BUNDLE_BOOK_KEY)
                            Scout.i(TAG, "Восстановленный бандл: $readBundle")
                            if(readBundle == null) {
                                val newBundle = AccountsBundle()
                                bundle = newBundle
                                book.write(BUNDLE_BOOK_KEY, newBundle)

                                Scout.e(TAG, "Получили null. Бандл не восстановлен!")
                            } else {
                                Scout.i(TAG, "Бандл восстановлен!")
                                bundle = readBundle
                            }
                        } else {
                            val newBundle = AccountsBundle()
                            bundle = newBundle
                            book.write(BUNDLE_BOOK_KEY, newBundle)

                            Scout.e(TAG, "В хранилище пусто. Бандл не восстановлен!")
                        }
                    } else {
                        Scout.e(TAG, "Пересоздание, версия не совпадает!")
                        Scout.i(TAG, "recreation...")
                        book.destroy()
                        book.write(VERSION_BOOK_KEY, VERSION)
                        bundle = AccountsBundle()
                        Scout.i(TAG, "recreated!")
                    }
                } else {
                    Scout.e(TAG, "Пересодание, не удалось прочитать версию!")
                    Scout.i(TAG, "recreation...")
                    book.destroy()
                    book.write(VERSION_BOOK_KEY, VERSION)
                    bundle = AccountsBundle()
                    Scout.i(TAG, "recreated!")
                }
            } else {
                Scout.e(TAG, "Пересоздание, старой версии обнаружено не было!")
                Scout.i(TAG, "recreation...")
                book.destroy()
                book.write(VERSION_BOOK_KEY, VERSION)
                bundle = AccountsBundle()
                Scout.i(TAG, "recreated!")
            }
        } catch (e: Throwable) {
            Scout.e(TAG, "Не удалось воссоздать хранилище!", e)
            Scout.i(TAG, "recreation...")
            book.destroy()
            book.write(VERSION_BOOK_KEY, VERSION)
            bundle = AccountsBundle()
            Scout.i(TAG, "recreated!")
        }
    }

    companion object {
        private const val BOOK_NAME = "_accounts_"

        private const val VERSION_BOOK_KEY = "version"
        private const val BUNDLE_BOOK_KEY = "bundle"
        /**
         * Any stored version other than this number makes the next start discard all saved
         * accounts.
         */
        private const val VERSION = 82

        /**
         * An already-completed Future returned where no write is queued. get() returns null and it
         * reports itself cancelled.
         */
        private val FUTURE_STUB = object : Future<Any> {
            override fun isDone() = true
            override fun get() = null
            override fun get(timeout: Long, unit: TimeUnit?) = null
            override fun cancel(mayInterruptIfRunning: Boolean) = true
            override fun isCancelled() = true
        }

        private const val TAG = "AccountsStorageImpl"
    }
}
