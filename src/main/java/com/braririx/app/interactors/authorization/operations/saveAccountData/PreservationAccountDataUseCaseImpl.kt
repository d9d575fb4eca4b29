/*
 * Persists the data of a signed-in account across several local stores as one all-or-nothing step.
 * execute builds a TransactionExecutor holding nine Commit objects, each pairing a write with an
 * undo, and applies them in the order added. If a write throws, the executor undoes that step and
 * every earlier one, latest first, ignores undo failures and rethrows the original error. Cookies
 * and three per-user stores are keyed by the account namespace; the bundle and localized strings
 * stores are not.
 */
package com.braririx.app.interactors.authorization.operations.saveAccountData

import com.braririx.app.model.user.InstagramUserData
import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.repositories.LocalizedStringsRepository
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.repositories.accounts.exceptions.NotFoundAccountException
import com.braririx.app.storages.instagram.InstPostEntityConverter
import com.braririx.app.storages.instagram.InstPostsDAO
import com.braririx.app.storages.instagram.toEntity
import com.braririx.cookies.CookiesStorage

import javax.inject.Inject

class PreservationAccountDataUseCaseImpl @Inject constructor(
    private val postsDAO: InstPostsDAO,
    private val accountsRepository: AccountsRepository,
    private val instagramRepository: InstagramRepository,
    private val bundleStateRepository: AppAccountsBundleStateRepository,
    private val userPointsStorageFactory: UserPointsStorageFactory,
    private val localizedStringsRepository: LocalizedStringsRepository,
    private val userAccessLevelPropertiesStorageFactory: UserAccessLevelPropertiesStorageFactory,
    private val referralSystemScreenStringsStorageFactory: ReferralSystemScreenStringsStorageFactory
): PreservationAccountDataUseCase {
    /**
     * Returns only when all nine writes succeeded; on failure the exception reaches the caller
     * after rollback, so no Result is built.
     */
    override fun execute(request: PreservationAccountDataUseCase.Request) : PreservationAccountDataUseCase.Result {
        val namespace = request.account.namespace
        TransactionExecutor()
            .add(object: Commit {
                override fun apply() = instagramRepository.insert(
                    InstagramUserData(request.instagramUserDataCore, request.posts).toEntity()
                )
                // Also runs when insert itself threw, because the executor rolls back the failing
                // step too, so it may run with no user stored.
                override fun rollback() = instagramRepository.deleteUserByIID(request.account.siteId)
            })
            .add(object: Commit {
                override fun apply() {
                    // Clearing by shortLink first makes the replace leave only this request's
                    // posts; rollback deletes by the same shortLink.
                    postsDAO.deleteByShortLink(request.account.shortLink)
                    postsDAO.insertOrReplace(InstPostEntityConverter.map(request.account.siteId, request.posts))
                }
                override fun rollback() = postsDAO.deleteByShortLink(request.account.shortLink)
            })
            .add(object: Commit {
                override fun apply() = accountsRepository.addOrReplace(request.account)
                override fun rollback() {
                    // Delete throws NotFoundAccountException when addOrReplace never stored the
                    // account; it is printed here, while the executor swallows any other rollback
                    // error.
                    try {
                        accountsRepository.delete(request.account)
                    } catch (e: NotFoundAccountException) {
                        e.printStackTrace()
                    }
                }
            })
            .add(object: Commit {
                override fun apply() = request.cookies.forEach { (key, value) -> CookiesStorage.putRaw(namespace, key, value) }
                // Rollback clears every cookie in the namespace, not only the keys written here.
                override fun rollback() = CookiesStorage.deleteAll(namespace)
            })
            .add(object: Commit {
                val bundle = request.bundle
                override fun apply() = bundleStateRepository.pushBlocking(bundle)
                // Drops the whole bundle state; this step is not scoped by namespace.
                override fun rollback() = bundleStateRepository.dropBlocking()
            })
            .add(object: Commit {
                override fun apply() = userAccessLevelPropertiesStorageFactory
                    .of(namespace).pushBlocking(request.userAccessLevelProperties)
                // Rollback asks the factory again for the same namespace rather than reusing the
                // storage it pushed to.
                override fun rollback() = userAccessLevelPropertiesStorageFactory.of(namespace).dropBlocking()
            })
            .add(object: Commit {
                override fun apply() = userPointsStorageFactory
                    .of(namespace).pushBlocking(request.userPoints)
                override fun rollback() = userPointsStorageFactory.of(namespace).dropBlocking()
            })
            .add(object: Commit {
                override fun apply() = referralSystemScreenStringsStorageFactory
                    .of(namespace).pushBlocking(request.referralSystemScreenStrings)
                override fun rollback() = referralSystemScreenStringsStorageFactory.of(namespace).dropBlocking()
            })
            .add(object: Commit {
                override fun apply() {
                    val localizedStrings = request.localizedStrings
                    localizedStringsRepository.pushBlocking(localizedStrings)
                }
                // Last step, so a failure here rolls back all eight earlier writes.
                override fun rollback() { localizedStringsRepository.dropBlocking() }
            })
            .apply()
        // The Result carries the request unchanged.
        return PreservationAccountDataUseCase.Result(request)
    }
}
