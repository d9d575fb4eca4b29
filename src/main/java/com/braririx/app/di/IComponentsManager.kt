/*
 * Declares the contract for managing the app's dependency-injection components: an always-present
 * app component, nullable account and profile components, generic open/get/close by class, and
 * user-component lifecycle checks. Default members adapt the boolean checks to Rx by wrapping each
 * call in a Single through emmitItem. The synchronization helper reports failure through a
 * callback instead of a return value.
 */
package com.braririx.app.di

import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.application.App
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.app.AppComponent
import com.braririx.app.di.profile.ProfileComponent
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.utils.rx.emmitItem

import io.reactivex.Observable
import io.reactivex.Single

interface IComponentsManager {
    fun init(app: App)

    fun accountComponent(): AccountComponent?
    fun accountComponentElseThrow(): AccountComponent
    fun profileComponent(): ProfileComponent?
    fun profileComponentElseThrow(): ProfileComponent
    fun appComponent(): AppComponent


    fun <T : Any> get(target: Class<T>): T
    fun <T : Any> exists(target: Class<T>): Boolean
    /**
     * block receives a P, matching parent, and returns the T instance to open.
     */
    fun <P : Any, T : Any> open(parent: Class<P>, target: Class<T>, block: (P) -> T): T
    fun <T : Any> open(target: Class<T>, block: () -> T): T
    /**
     * finish gets the closed component; it runs only when one was open.
     */
    fun <T : Any> close(target: Class<T>, finish: (T) -> Unit)
    fun <T : Any> close(target: Class<T>)

    /**
     * The user-component lifecycle calls report their outcome as a Boolean rather than throwing.
     */
    fun releaseUserComponents(): Boolean
    fun createUserComponents(): Boolean
    fun hasAccountsBundle(): Boolean
    fun hasAccountsBundleState(): Boolean
    fun isBundleAccount(account: AccountInfo): Boolean
    fun hasAccounts(): Boolean
    fun hasAllNeedData(account: AccountInfo): Boolean
    fun hasAllNeedData(namespace: String): Boolean
    fun allAccountsHasAllNeedData(): Boolean

    fun isUserComponentsCreated(): Boolean
    fun isUserComponentsActual(): Boolean
    fun observeUserComponentsChanged(): Observable<Unit>
    fun observeUserComponentsChangedUI(): Observable<Unit>
    fun synchronizeUserComponents(): Boolean
    fun recreateUserComponents(): Boolean


    enum class SynchronizeStatus {
        SYNCHRONIZED,
        NOT_CREATED
    }

    fun adsManager(): AdsManager

    fun dump(path: String)






    /**
     * onFailure runs only when ComponentsManager.synchronizeUserComponents() returns false; a true
     * result does nothing.
     */
    fun synchronizeUserComponents(onFailure: () -> Unit) {
        if (!ComponentsManager.synchronizeUserComponents()) {
            onFailure()
        }
    }

    /**
     * Each Rx variant defers to the matching synchronous check. createUserComponentsRx calls
     * ComponentsManager directly, while the others call this instance.
     */
    fun isUserComponentsCreatedRx(): Single<Boolean> = emmitItem { isUserComponentsCreated() }
    fun createUserComponentsRx(): Single<Boolean> = emmitItem { ComponentsManager.createUserComponents() }
    fun recreateUserComponentsRx(): Single<Boolean> = emmitItem { recreateUserComponents() }
    fun hasAccountsBundleRx(): Single<Boolean> = emmitItem { hasAccountsBundle() }
    fun hasAccountsBundleStateRx(): Single<Boolean> = emmitItem { hasAccountsBundleState() }
    fun hasAccountsRx(): Single<Boolean> = emmitItem { hasAccounts() }
    fun hasAllNeedDataRx(account: AccountInfo): Single<Boolean> = emmitItem { hasAllNeedData(account) }
    fun hasAllNeedDataRx(namespace: String): Single<Boolean> = emmitItem { hasAllNeedData(namespace) }
    fun allAccountsHasAllNeedDataRx(): Single<Boolean> = emmitItem { allAccountsHasAllNeedData() }
}
