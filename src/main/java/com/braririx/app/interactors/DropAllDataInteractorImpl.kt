/*
 * Wipes stored account data on request: web cookies, per-account data through
 * DropAccountDataOperation, the accounts bundle state and cached posts. Each drop runs
 * synchronously inside a dialogEvent block, which posts BlockingDialogEvent(true) before it and
 * BlockingDialogEvent(false) after it when dialog is set. The UI variants wrap those calls in a
 * Single that is subscribed on the io scheduler, turns errors into Unit and delivers on the ui
 * scheduler. Single-namespace overloads wrap the namespace in a list and delegate, and every
 * per-account loop handles accounts other than the current one before the current one.
 */
package com.braririx.app.interactors

import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.dorteza.android.ContextProvider
import com.torbelia.rxbus.RxBus
import com.braririx.app.analitica.Analitica
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.events.BlockingDialogEvent
import com.braririx.app.interactors.operation.DropAccountDataOperation
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.storages.instagram.InstPostsDAO
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem
import io.reactivex.Single
import javax.inject.Inject

@AppScope
class DropAllDataInteractorImpl @Inject constructor(
        private val schedulersProvider: SchedulersProvider,
        private val rxBus: RxBus,
        private val accountsRepository: AccountsRepository,
        private val accountsBundleRepository: AppAccountsBundleStateRepository,
        private val dropAccountDataOperation: DropAccountDataOperation,
        private val appPreferencesManager: AppPreferencesManager,
        private val analitica: Analitica,
        private val postsDAO: InstPostsDAO
): DropAllDataInteractor {
    /**
     * Wraps the one namespace in a list so the list overload's rules apply unchanged, including
     * its handling of the current account.
     */
    override fun dropFull(namespace: String, dialog: Boolean) {
        dropFull(listOf(namespace), dialog)
    }

    override fun dropFullUI(namespace: String, dialog: Boolean): Single<Unit> {
        return dropFullUI(listOf(namespace), dialog)
    }

    override fun dropSecondary(namespace: String, dialog: Boolean) {
        dropSecondary(listOf(namespace), dialog)
    }

    override fun dropSecondaryUI(namespace: String, dialog: Boolean): Single<Unit> {
        return dropSecondaryUI(listOf(namespace), dialog)
    }

    companion object {
        private const val TAG = "DropAllDataInteractorImpl"
    }

    /**
     * Drops cookies, then full data of every account with the current account last, then the
     * bundle state and all stored posts. With no current account the per-account step is skipped,
     * but cookies, bundle state and posts are still dropped.
     */
    override fun dropFull(dialog: Boolean) {
        dialogEvent(dialog) {
            dropCookie()
            accountsRepository.current?.let { currentAccountInfo ->
                accountsRepository.all.forEach { accountInfo ->
                    if (currentAccountInfo.namespace != accountInfo.namespace) {
                        dropAccountDataOperation.dropFull(accountInfo)
                    }
                }

                dropAccountDataOperation.dropFull(currentAccountInfo)
            }

            accountsBundleRepository.dropBlocking()
            // Any failure while deleting posts is swallowed, so the block returns normally and the
            // closing dialog event is still posted.
            try {
                postsDAO.deleteAll()
            } catch (_ : Throwable) {}
        }
    }

    /**
     * Uses the same account order as dropFull but calls dropSecondary for each account; cookies,
     * bundle state and posts are left alone, and nothing happens without a current account.
     */
    override fun dropSecondary(dialog: Boolean) {
        dialogEvent(dialog) {
            accountsRepository.current?.let { currentAccountInfo ->
                accountsRepository.all.forEach { accountInfo ->
                    if (currentAccountInfo.namespace != accountInfo.namespace) {
                        dropAccountDataOperation.dropSecondary(accountInfo)
                    }
                }

                dropAccountDataOperation.dropSecondary(currentAccountInfo)
            }
        }
    }

    /**
     * Listed namespaces other than the current one get dropFull; if the list contains the current
     * namespace, that account gets dropSecondary after the others. For example, with current "a"
     * and list ["a", "b"], "b" gets dropFull and then "a" gets dropSecondary. With no current
     * account no namespace is touched.
     */
    override fun dropFull(namespaces: List<String>, dialog: Boolean) {
        dialogEvent(dialog) {
            val currentAccountInfo = accountsRepository.current

            currentAccountInfo?.let { startingAccountInfo ->
                namespaces.forEach { namespace ->
                    val isCurrentAccount = (namespace != startingAccountInfo.namespace)

                    if (isCurrentAccount) {
                        dropAccountDataOperation.dropFull(namespace)
                    }
                }

                namespaces.find { it == startingAccountInfo.namespace}?.let {
                    dropAccountDataOperation.dropSecondary(startingAccountInfo.namespace)
                }
            }

            // The bundle state is dropped only when the repository reports no accounts left, so
            // removing just some accounts keeps it.
            if(accountsRepository.all.isEmpty()) {
                accountsBundleRepository.dropBlocking()
            }
        }
    }

    /**
     * Calls dropSecondary for each listed namespace, with non-current ones first and the current
     * one last if it is listed; does nothing without a current account.
     */
    override fun dropSecondary(namespaces: List<String>, dialog: Boolean) {
        dialogEvent(dialog) {
            accountsRepository.current?.let { currentAccountInfo ->
                namespaces.forEach { namespace ->
                    if (namespace != currentAccountInfo.namespace) {
                        dropAccountDataOperation.dropSecondary(namespace)
                    }
                }

                namespaces.find { it == currentAccountInfo.namespace}?.let {
                    dropAccountDataOperation.dropSecondary(currentAccountInfo.namespace)
                }
            }
        }
    }

    /**
     * onErrorReturn maps any error to Unit, so subscribers only ever see success. dialog is passed
     * to the inner call as well, which posts its own pair of events in addition to the wrapper's.
     */
    override fun dropSecondaryUI(dialog: Boolean): Single<Unit> {
        return emmitItem { dropSecondary(dialog) }
                .subscribeOn(schedulersProvider.io)
                .onErrorReturn { }
                .let { dialogEvent(it, dialog) }
                .observeOn(schedulersProvider.ui)
    }

    override fun dropFullUI(namespaces: List<String>, dialog: Boolean): Single<Unit> {
        // The inner call gets dialog = false, so dialog events come only from the Single wrapper.
        return emmitItem { dropFull(namespaces, dialog = false) }
                .subscribeOn(schedulersProvider.io)
                .onErrorReturn { }
                .let { dialogEvent(it, dialog) }
                .observeOn(schedulersProvider.ui)
    }

    override fun dropSecondaryUI(namespaces: List<String>, dialog: Boolean): Single<Unit> {
        return emmitItem { dropSecondary(namespaces, dialog) }
                .subscribeOn(schedulersProvider.io)
                .onErrorReturn { }
                .let { dialogEvent(it, dialog) }
                .observeOn(schedulersProvider.ui)
    }

    override fun dropFullUI(dialog: Boolean): Single<Unit> {
        return emmitItem { dropFull(dialog) }
                .subscribeOn(schedulersProvider.io)
                .onErrorReturn { }
                .let { dialogEvent(it, dialog) }
                .observeOn(schedulersProvider.ui)
    }

    /**
     * When show is set, posts the opening event at subscription and the closing event in
     * doFinally, which fires on success, error or disposal; otherwise returns source unchanged.
     */
    private fun dialogEvent(source: Single<Unit>, show: Boolean): Single<Unit> {
        var result = source

        if (show) {
            result = result.doOnSubscribe {
                rxBus.post(BlockingDialogEvent(true))
            }.doFinally {
                rxBus.post(BlockingDialogEvent(false))
            }
        }

        return result
    }

    /**
     * Runs block on the calling thread between the two events; the closing event is posted only if
     * block returns normally.
     */
    private fun dialogEvent(show: Boolean, block: () -> Unit) {
        if (show) {
            rxBus.post(BlockingDialogEvent(true))
        }

        block()

        if (show) {
            rxBus.post(BlockingDialogEvent(false))
        }
    }

    /**
     * Clears all cookies and session cookies unless the preference asks to keep them on logout.
     * CookieSyncManager.createInstance must run before its getInstance, flush is called only from
     * Lollipop on, and any throwable is logged through analitica rather than propagated.
     */
    @Suppress("DEPRECATION")
    private fun dropCookie() {
        try {
            if(!appPreferencesManager.getKeepCookieOnLogout()) {
                CookieSyncManager.createInstance(ContextProvider.applicationContext)
                CookieManager.getInstance().removeAllCookie()
                CookieManager.getInstance().removeSessionCookie()
                CookieSyncManager.getInstance().sync()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) CookieManager.getInstance().flush()
            }
        } catch (t: Throwable) {
            analitica.log(t)
        }
    }
}
