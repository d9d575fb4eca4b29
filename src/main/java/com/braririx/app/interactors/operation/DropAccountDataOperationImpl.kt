/*
 * Deletes the locally stored data of one account, given either its namespace or its AccountInfo.
 * The namespace overloads look the account up in the repository first. dropFull runs dropSecondary
 * and then removes the account record and its cookies. dropSecondary clears each per-namespace
 * storage, the account's posts, and its suspects and rating data. Every drop holds one lock that
 * all instances share. Each step goes through absorbThrowable, so one failing step does not stop
 * the steps after it.
 */
package com.braririx.app.interactors.operation

import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.suspects.SuspectsDAOHolder
import com.braririx.app.repositories.AccountRatingStorageFactory
import com.braririx.app.repositories.CrystalsTransferTransactionsStorageFactory
import com.braririx.app.repositories.FeedStorageFactory
import com.braririx.app.repositories.InviterStatsStorageFactory
import com.braririx.app.repositories.KarmaStateStorageFactory
import com.braririx.app.repositories.KarmaStatisticsStorageFactory
import com.braririx.app.repositories.OrdersStorageFactory
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.storages.instagram.InstPostsDAO
import com.braririx.cookies.CookiesStorage

import java.util.concurrent.locks.ReentrantLock

import javax.inject.Inject

import kotlin.concurrent.withLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DropAccountDataOperationImpl @Inject constructor(
        private val accountsRepository: AccountsRepository,
        private val userPointsStorageFactory: UserPointsStorageFactory,
        private val userAccessLevelPropertiesStorageFactory: UserAccessLevelPropertiesStorageFactory,
        private val feedStorageFactory: FeedStorageFactory,
        private val ordersStorageFactory: OrdersStorageFactory,
        private val energyStatisticsStorageFactory: KarmaStatisticsStorageFactory,
        private val suspectsDAOFactory: SuspectsDAOHolder,
        private val karmaStateStorageFactory: KarmaStateStorageFactory,
        private val inviterStatsStorageFactory: InviterStatsStorageFactory,
        private val crystalsTransferTransactionsStorageFactory: CrystalsTransferTransactionsStorageFactory,
        private val accountRatingStorageFactory: AccountRatingStorageFactory,
        private val postsDAO: InstPostsDAO
): DropAccountDataOperation {
    companion object {
        private const val TAG = "DropAccountDataOperation"
        /**
         * The lock lives in the companion object, so drops from different instances also wait for
         * each other. It is reentrant because dropFull calls dropSecondary while already holding
         * it.
         */
        private val lock = ReentrantLock()
    }

    override fun dropFull(namespace: String) {
        val info = accountsRepository.getByNamespace(namespace)
        // An unknown namespace makes this a silent no-op, and the same holds for the dropSecondary
        // overload.
        if(info != null) dropFull(info)
    }

    override fun dropFull(account: AccountInfo) {
        lock.withLock {
            // Per-namespace data is cleared before the account record is deleted, and the cookies
            // go last. A failure in any of these steps is swallowed, so later steps still run.
            dropSecondary(account)
            absorbThrowable {
                accountsRepository.deleteBlocking(account)
            }
            absorbThrowable {
                CookiesStorage.deleteAll(account.namespace)
            }
        }
    }

    override fun dropSecondary(namespace: String) {
        val info = accountsRepository.getByNamespace(namespace)
        if(info != null) dropSecondary(info)
    }

    override fun dropSecondary(account: AccountInfo) {
        lock.withLock {
            val namespace = account.namespace
            absorbThrowable {
                // Every storage here is opened with the account's namespace, and steps run in the
                // order written.
                userPointsStorageFactory.of(namespace).dropWithoutNotifying()
            }
            absorbThrowable {
                userAccessLevelPropertiesStorageFactory.of(namespace).dropWithoutNotifying()
            }
            absorbThrowable {
                // Posts are matched by the account's shortLink rather than by its namespace.
                postsDAO.deleteByShortLink(account.shortLink)
            }
            absorbThrowable {
                feedStorageFactory.of(namespace).dropWithoutNotifying()
            }
            absorbThrowable {
                ordersStorageFactory.of(namespace).dropWithoutNotifying()
            }
            absorbThrowable {
                energyStatisticsStorageFactory.of(namespace).dropWithoutNotifying()
            }
            absorbThrowable {
                inviterStatsStorageFactory.of(namespace).dropWithoutNotifying()
            }
            absorbThrowable {
                crystalsTransferTransactionsStorageFactory.of(namespace).dropWithoutNotifying()
            }
            absorbThrowable {
                karmaStateStorageFactory.of(namespace).dropWithoutNotifying()
            }
            absorbThrowable {
                // The suspects and rating data are removed with drop(), unlike the
                // dropWithoutNotifying() calls above.
                suspectsDAOFactory.get(namespace).drop()
            }
            absorbThrowable {
                accountRatingStorageFactory.of(namespace).drop()
            }
        }
    }

    // Runs the block on the default dispatcher, waits for it and silently ignores any failure.
    private fun absorbThrowable(block: () -> Unit) {
        try {
            // runBlocking plus join keeps the calling thread, which still holds the lock, waiting
            // until the block finishes on a Default dispatcher thread, so steps never overlap. The
            // inner catch swallows the block's own failure. The outer catch covers anything thrown
            // by runBlocking or join themselves.
            runBlocking {
                launch(Dispatchers.Default) {
                    try {
                        block()
                    } catch (t: Throwable) {
                    }
                }.join()
            }
        } catch (t: Throwable) {
        }
    }
}
