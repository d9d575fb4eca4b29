/*
 * Holds the process-wide dependency graph: one app component built once by init, an optional
 * account and profile pair tied to the current account, and a map of further components keyed by
 * class. App-level calls read _appComponent with !!, so init must run before anything else. The
 * user pair counts as actual only when its account id matches the repository's current account.
 * recreateUserComponents releases a stale pair, builds a new one from repositories bound to the
 * account's namespace, and emits on a serialized subject so observers can rebind.
 */
package com.braririx.app.di

import android.util.Log

import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.application.App
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.account.AccountModule
import com.braririx.app.di.account.AccountRepositoriesModule
import com.braririx.app.di.app.AppComponent
import com.braririx.app.di.app.AppModule
import com.braririx.app.di.app.AppRepositoriesModule
import com.braririx.app.di.app.DaggerAppComponent
import com.braririx.app.di.profile.ProfileComponent
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.containsById
import com.braririx.app.thirdPartyServices.fabric.CrashlyticsHelper

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Контейнер для хранения и управления компонентами
 */
object ComponentsManager : IComponentsManager {

    /**
     * Keeps the account component and the profile component built from it together, so both are
     * replaced or released as one.
     */
    data class UserComponents(val accountComponent: AccountComponent,
                              val profileComponent: ProfileComponent) {

        /**
         * The ping runs inside createUserComponents, just before the pair is assigned to
         * _userComponents.
         */
        init {
            // При создании пинганём
            accountComponent.getPingInteractor().ping()
        }

    }

    private const val TAG = "ComponentsManager"

    /**
     * Null until init runs; every accessor that uses !! throws NullPointerException before that.
     */
    @Volatile private var _appComponent: AppComponent? = null
    /**
     * Null when no user components exist; it is set only in createUserComponents and cleared only
     * in releaseUserComponents.
     */
    @Volatile private var _userComponents: UserComponents? = null

    /**
     * toSerialized lets onNext be called from any thread. As a PublishSubject it delivers only
     * events emitted after a subscriber joins and replays nothing.
     */
    private val recreateUserComponentsPublishSubject: Subject<Unit> = PublishSubject
            .create<Unit>()
            .toSerialized()

    /**
     * Components stored by open, keyed by the requested class, so there is at most one instance
     * per key.
     */
    private val components: HashMap<Class<*>, Any> = hashMapOf()

    /**
     * True only when a current account exists and the held account component's account has the
     * same id. For example, current id 7 and held id 7 give true; no held pair or held id 5 give
     * false.
     */
    @Synchronized
    override fun isUserComponentsActual(): Boolean {
        val currentAccount = _appComponent!!.accountsRepository().current
        if (currentAccount != null) {
            return _userComponents
                    ?.accountComponent
                    ?.account()
                    ?.id == currentAccount.id
        }
        return false
    }

    /**
     * Returns true when the pair already matches; otherwise it rebuilds and reports whether the
     * rebuilt pair now matches.
     */
    @Synchronized override fun synchronizeUserComponents(): Boolean {
        return if (!isUserComponentsActual()) {
            recreateUserComponents()
            isUserComponentsActual()
        } else {
            true
        }
    }

    /**
     * Later calls keep the first graph and ignore their app argument.
     */
    @Synchronized override fun init(app: App) {
        if (_appComponent == null) {
            val appModule = AppModule(app, App.defaultWebViewUserAgent)
            // The repositories module takes its schedulers from the app module's provider.
            val appRepositoriesModule = AppRepositoriesModule(appModule.provideRxSchedulers())
            _appComponent = DaggerAppComponent
                    .builder()
                    .appModule(appModule)
                    .appRepositoriesModule(appRepositoriesModule)
                    .build()
        }
    }

    /**
     * Throws if the pair is already actual. Returns false when there is no current account
     * (releasing any stale pair), when a pair still exists, when cached data is incomplete, or
     * when any step throws, because the catch absorbs every Throwable.
     */
    @Synchronized override fun createUserComponents(): Boolean {
        if (isUserComponentsActual()) {
            throw IllegalStateException("Не нужно пересоздавать компонент, который сейчас и так существует!")
        }

        val currentAccount = appComponent().accountsRepository().current
        if (currentAccount == null) {
            releaseUserComponents()
            return false
        }

        // A stale pair that still exists is not replaced here, so releaseUserComponents must run
        // first, as recreateUserComponents does.
        if (_userComponents == null) {
            try {
                val namespace = currentAccount.namespace
                // A single API client for the namespace is shared by every repository built below.
                val api = appComponent().apiFactory.create(namespace)

                System.currentTimeMillis()
                // Building goes ahead only when every locally stored item checked by
                // hasAllNeedData is present; otherwise the method falls through to false and no
                // pair is created.
                if (hasAllNeedData(currentAccount)) {
                    val builder = appComponent()
                            .accountComponent()

                    val userAccessLevelPropertiesRepository =
                            appComponent().userAccessLevelPropertiesRepositoryFactory().of(namespace, api)

                    val userPointsRepository =
                            appComponent().userPointsRepositoryFactory().of(namespace, api)

                    val userKarmaStatisticsRepository =
                            appComponent().energyStatisticsRepositoryFactory().of(namespace, api)

                    val feedRepository =
                            appComponent().feedRepositoryFactory().of(namespace, api)

                    val ordersRepository =
                            appComponent().ordersRepositoryFactory().of(namespace, api)

                    val inviterStatsRepository =
                            appComponent().inviterStatsRepositoryFactory().of(namespace, api)

                    val crystalsTransfersTransactionsRepository =
                            appComponent().crystalsTransfersTransactionsRepositoryFactory().of(namespace, api)

                    val karmaStateRepository =
                            appComponent().karmaStateRepositoryFactory().of(namespace, api)

                    val referralSystemScreenStringsRepository =
                            appComponent().referralSystemScreenStringsRepositoryFactory.of(namespace, api)

                    // The account component gets the namespace-bound repositories and the account
                    // itself, and the profile component is built as its subcomponent.
                    val accountComponent = builder
                            .repositoriesModule(AccountRepositoriesModule(
                                    userPointsRepository,
                                    userAccessLevelPropertiesRepository,
                                    feedRepository,
                                    ordersRepository,
                                    userKarmaStatisticsRepository,
                                    inviterStatsRepository,
                                    crystalsTransfersTransactionsRepository,
                                    karmaStateRepository,
                                    referralSystemScreenStringsRepository))
                            .userModule(AccountModule(currentAccount))
                            .build()

                    val profileComponent = accountComponent
                            .profileComponent()
                            .build()

                    // Tags crash reports with the bundle id, site, server and tester flag of the
                    // current account; missing values are passed on as null.
                    fun fillCrashlytics(component: AppComponent) {
                        component.accountsBundleStateRepository.use { state ->
                            CrashlyticsHelper.Owner.bundleId(state?.bundle?.info?.id?.toString())
                        }
                        val account = component.accountsRepository().current
                        CrashlyticsHelper.Owner.siteId(account?.siteId)
                        CrashlyticsHelper.Owner.serverId(account?.serverId?.toString())
                        CrashlyticsHelper.Owner.tester(component.devTools().isTester)
                    }
                    fillCrashlytics(appComponent())

                    System.currentTimeMillis()

                    // Assigned last, so a failure in any earlier step leaves _userComponents null.
                    _userComponents = UserComponents(
                            accountComponent = accountComponent,
                            profileComponent = profileComponent)
                    return true
                }
            } catch (ignore: Throwable) {}
        }

        return false
    }

    /**
     * Not synchronized; it reads the account list directly.
     */
    override fun hasAccounts(): Boolean =
            appComponent().accountsRepository().all.isNotEmpty()

    override fun hasAllNeedData(account: AccountInfo): Boolean =
            hasAllNeedData(account.namespace)

    /**
     * Checks these in order: bundle state, the account for the namespace, its cached Instagram
     * user info, access-level properties, points, referral strings and localized strings. The
     * first missing item returns false.
     */
    @Synchronized override fun hasAllNeedData(namespace: String): Boolean {
        if (!hasAccountsBundleState()) {
            return false
        }

        val account = appComponent()
                .accountsRepository()
                .getByNamespace(namespace)
        if (account != null) {
            if (appComponent().instagramUserInfoDAO().getByShortLink(account.shortLink) == null) {
                return false
            }
            if (!appComponent().userAccessLevelPropertiesStorageFactory().of(namespace).has()) {
                return false
            }
            if (!appComponent().userPointsStorageFactory().of(namespace).has()) {
                return false
            }
            if (!appComponent().referralSystemScreenStringsStorageFactory.of(namespace).has()) {
                return false
            }
            if (!appComponent().localizedStringsRepository.has()) {
                return false
            }
            return true
        }

        return false
    }

    /**
     * An empty account list gives true, because all on an empty collection is true.
     */
    @Synchronized override fun allAccountsHasAllNeedData(): Boolean =
            appComponent()
                    .accountsRepository()
                    .all
                    .all { hasAllNeedData(it) }

    /**
     * False both when no state is stored and when the stored state says the bundle does not exist.
     */
    @Synchronized override fun hasAccountsBundle(): Boolean =
            appComponent()
                    .accountsBundleStateRepository
                    .get()
                    ?.exists
                    ?: false

    /**
     * Only checks that some bundle state is stored, whatever its exists flag says.
     */
    @Synchronized override fun hasAccountsBundleState(): Boolean =
            appComponent()
                    .accountsBundleStateRepository
                    .has()

    /**
     * Reads the bundle state through elseThrow; a stored state with no bundle gives false.
     */
    @Synchronized override fun isBundleAccount(account: AccountInfo): Boolean {
        val bundle = appComponent()
                .accountsBundleStateRepository
                .elseThrow
                .bundle
        return if (bundle != null) {
            bundle.containsById(account)
        } else {
            false
        }
    }

    @Synchronized override fun isUserComponentsCreated(): Boolean =
            _userComponents != null

    /**
     * Shuts down the common-data updater, finishes the followers paginator and destroys the
     * dependency lifecycle before dropping the pair, so their work stops first. Returns false when
     * no pair was held.
     */
    @Synchronized override fun releaseUserComponents(): Boolean {
        return if (_userComponents != null) {
            _userComponents!!.accountComponent.updateCommonDataInteractor().run { shutdown() }
            _userComponents!!.accountComponent.followersPaginator().finish()
            _userComponents!!.accountComponent.getDependencyLifecycleManager().onDestroy()
            _userComponents = null
            true
        } else {
            false
        }
    }

    /**
     * Emits only when a new pair was actually built. An already actual pair returns false without
     * rebuilding or emitting.
     */
    @Synchronized override fun recreateUserComponents(): Boolean {
        if (!isUserComponentsActual()) {
            releaseUserComponents()
            if (createUserComponents()) {
                recreateUserComponentsPublishSubject.onNext(Unit)
                return true
            }
        }

        return false
    }

    override fun observeUserComponentsChanged(): Observable<Unit> =
            recreateUserComponentsPublishSubject

    /**
     * Delivers the same events on the UI scheduler. The scheduler is read when this is called, so
     * init must have run.
     */
    override fun observeUserComponentsChangedUI(): Observable<Unit> =
            recreateUserComponentsPublishSubject
                    .observeOn(appComponent().schedulersProvider().ui)

    @Synchronized override fun appComponent(): AppComponent =
            _appComponent!!

    /**
     * Throws NullPointerException when no user pair exists; the nullable variants below return
     * null instead.
     */
    @Synchronized override fun accountComponentElseThrow(): AccountComponent =
            _userComponents!!.accountComponent

    @Synchronized override fun profileComponentElseThrow(): ProfileComponent =
            _userComponents!!.profileComponent

    @Synchronized override fun accountComponent(): AccountComponent? =
            _userComponents?.accountComponent

    @Synchronized override fun profileComponent(): ProfileComponent? =
            _userComponents?.profileComponent

    @Synchronized override fun adsManager(): AdsManager =
            _appComponent!!.adsManager()

    /**
     * Logs the state at info level. It calls isUserComponentsActual, so init must have run.
     */
    @Synchronized override fun dump(path: String) {
        Log.i(TAG, "----- ComponentsManagerImpl[$path]: -----")
        Log.i(TAG, "is actual: ${isUserComponentsActual()}")
        Log.i(TAG, "_appComponent: $_appComponent")
        Log.i(TAG, "_accountComponent: ${_userComponents?.accountComponent}")
        Log.i(TAG, "_profileComponent: ${_userComponents?.profileComponent}")
        Log.i(TAG, "----------------------------------")
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized override fun <P : Any, T : Any> open(parent: Class<P>, target: Class<T>, block: (P) -> T): T {
        val existsComponent = components[target]
        @Suppress("CascadeIf")
        return if (existsComponent != null) {
            // isAssignableFrom also accepts a stored subtype of target; any other type throws
            // ClassCastException.
            if (target.isAssignableFrom(existsComponent::class.java)) {
                existsComponent as T
            } else {
                throw ClassCastException("${existsComponent::class.java.name} != ${target.name}")
            }
        } else if (AppComponent::class.java.isAssignableFrom(parent)) {
            block(_appComponent!! as P)
        } else if (AccountComponent::class.java.isAssignableFrom(parent)) {
            block(_userComponents!!.accountComponent as P)
        } else if (ProfileComponent::class.java.isAssignableFrom(parent)) {
            block(_userComponents!!.profileComponent as P)
        } else {
            block(get(parent))
        }.also { newComponent ->
            components[target] = newComponent
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized override fun <T : Any> open(target: Class<T>, block: () -> T): T {
        val existsComponent = components[target]
        @Suppress("CascadeIf")
        return if (existsComponent != null) {
            if (target.isAssignableFrom(existsComponent::class.java)) {
                existsComponent as T
            } else {
                throw ClassCastException("${existsComponent::class.java.name} != ${target.name}")
            }
        } else {
            block()
        }.also { newComponent ->
            components[target] = newComponent
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized override fun <T : Any> get(target: Class<T>): T {
        val existsComponent = components[target]
        return if (existsComponent != null) {
            if (target.isAssignableFrom(existsComponent::class.java)) {
                existsComponent as T
            } else {
                throw ClassCastException("${existsComponent::class.java.name} != ${target.name}")
            }
        } else {
            throw IllegalStateException("Component ${target.simpleName} not created yet!")
        }
    }

    /**
     * Removes the entry without any finishing step.
     */
    override fun <T : Any> close(target: Class<T>) {
        components.remove(target)
    }

    /**
     * finish runs only when an entry existed, and only after it has been removed from the map.
     */
    @Synchronized override fun <T : Any> close(target: Class<T>, finish: (T) -> Unit) {
        components.remove(target)?.let {
            @Suppress("UNCHECKED_CAST")
            finish(it as T)
        }
    }

    /**
     * App, account and profile types are answered from the fields, not the map, so map entries of
     * those types are not counted.
     */
    @Synchronized override fun <T : Any> exists(target: Class<T>): Boolean =
            if (AppComponent::class.java.isAssignableFrom(target)) {
                _appComponent != null
            } else if (AccountComponent::class.java.isAssignableFrom(target)) {
                _userComponents != null
            } else if (ProfileComponent::class.java.isAssignableFrom(target)) {
                _userComponents != null
            } else {
                components[target] != null
            }

}
