/*
 * Declares the application-wide Dagger component, assembled from five modules and scoped with
 * AppScope. It is the entry point for code that Dagger does not construct. Callers pull app-level
 * objects, factories and builders for child graphs out of it, and they pass framework-created
 * objects such as MainActivity or ProfileFragment to its inject methods. Account graphs start at
 * accountComponent(). Some objects exposed here, such as AppAccountsBundleStateRepository, are the
 * ones account modules take as dependencies.
 */
package com.braririx.app.di.app

import com.torbelia.rxbus.RxBus
import com.braririx.app.activities.logout.MvpLogoutPresenter
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.main.MvpMainPresenter
import com.braririx.app.activities.main.fragments.tabs.posts.ProfileFragment
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.MvpBundleAccountsPresenter
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.MvpBundleAccountsPresenterFactory
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.android.ResourcesManager
import com.braririx.app.api.EntitiesUpdaterFactory
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.devTools.DevTools
import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.authentication.AuthenticationComponent
import com.braririx.app.di.reauthentication.ReauthenticationComponent
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.di.tabs.TabsContainerComponent
import com.braririx.app.dialogs.rateMe.RateMeDialogHelper
import com.braririx.app.dialogs.unfollowAttention.UnfollowAttentionDialogFragmentHelper
import com.braririx.app.earning.EarningManager
import com.braririx.app.factories.ApiFactory
import com.braririx.app.fragments.authenticationSick.MvpAuthenticationSickPresenterFactory
import com.braririx.app.helpers.HelpersModule
import com.braririx.app.helpers.ToastHelper
import com.braririx.app.interactors.DropAllDataInteractor
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor
import com.braririx.app.managers.AccountsDataManager
import com.braririx.app.managers.AndroidLockManager
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.managers.DozeModeManager
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.plugins.SocialMediaPlugin
import com.braririx.app.plugins.UserSupportPlugin
import com.braririx.app.repositories.AccountRatingStorageFactory
import com.braririx.app.repositories.AccountsBundleStateStorage
import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.AppConfigsRepository
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.repositories.CrystalsTransferTransactionsRepositoryFactory
import com.braririx.app.repositories.FeedRepositoryFactory
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.repositories.InviterStatsRepositoryFactory
import com.braririx.app.repositories.KarmaStateRepositoryFactory
import com.braririx.app.repositories.KarmaStateStorageFactory
import com.braririx.app.repositories.KarmaStatisticsRepositoryFactory
import com.braririx.app.repositories.KarmaStatisticsStorageFactory
import com.braririx.app.repositories.LocalizedStringsRepository
import com.braririx.app.repositories.OrdersRepositoryFactory
import com.braririx.app.repositories.ReferralSystemScreenStringsRepositoryFactory
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepositoryFactory
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory
import com.braririx.app.repositories.UserPointsRepositoryFactory
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.service.foreground.ForegroundServiceConnector
import com.braririx.app.storages.instagram.InstPostsDAO
import com.braririx.app.storages.instagram.InstUsersDAO
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.EventBus
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Component

import javax.inject.Provider

import ru.terrakok.cicerone.NavigatorHolder

@AppScope
@Component(
        modules= [
            AppModule::class,
            HelpersModule::class,
            AppRepositoriesModule::class,
            AppMapperModule::class,
            AppInteractorsMapperModule::class
        ])
interface AppComponent {
    /**
     * Each Builder method returns a builder for a child graph; the caller supplies its inputs and
     * calls build. The child can resolve bindings from this component.
     */
    fun tabsContainerComponent(): TabsContainerComponent.Builder
    fun accountComponent(): AccountComponent.Builder
    fun accountsRepository(): AccountsRepository
    fun accountDataManager(): AccountsDataManager
    fun dozeModeManager(): DozeModeManager
    fun coroutinesPools(): CoroutinesPoolsProvider
    fun appPreferencesManager(): AppPreferencesManager
    fun schedulersProvider(): SchedulersProvider
    /**
     * A Kotlin val here compiles to a getter such as getRouter(), and Dagger treats that getter
     * exactly like the fun provision methods beside it.
     */
    val router: CustomRouter
    fun adsManager(): AdsManager
    fun reauthenticationComponent(): ReauthenticationComponent.Builder
    fun authenticationComponent(): AuthenticationComponent.Builder
    fun activityProvider(): ActivityProvider
    fun activityRouter(): ActivityRouter
    val rxBus: RxBus
    fun serverPropertiesRepository(): ServerPropertiesRepository
    fun appConfigsRepository(): AppConfigsRepository
    fun clientAppPropertiesRepository(): ClientAppPropertiesRepository
    val localizedStringsRepository: LocalizedStringsRepository
    fun resourceManager(): ResourcesManager
    fun toastHelper(): ToastHelper
    /**
     * For per-account data this component exposes factories, not the repositories themselves. The
     * repository types these factories are named after are the ones AccountRepositoriesModule
     * receives through its constructor.
     */
    fun userPointsRepositoryFactory(): UserPointsRepositoryFactory
    fun userAccessLevelPropertiesRepositoryFactory(): UserAccessLevelPropertiesRepositoryFactory
    fun feedRepositoryFactory(): FeedRepositoryFactory
    fun ordersRepositoryFactory(): OrdersRepositoryFactory
    fun energyStatisticsRepositoryFactory(): KarmaStatisticsRepositoryFactory
    val instagramRepository: InstagramRepository
    fun postsDAO(): InstPostsDAO
    fun inviterStatsRepositoryFactory(): InviterStatsRepositoryFactory
    fun crystalsTransfersTransactionsRepositoryFactory(): CrystalsTransferTransactionsRepositoryFactory
    fun karmaStateRepositoryFactory(): KarmaStateRepositoryFactory
    val referralSystemScreenStringsRepositoryFactory: ReferralSystemScreenStringsRepositoryFactory
    /**
     * AccountRepositoriesModule wraps this app-wide repository with Api into the account-scoped
     * AccountsBundleStateRepository.
     */
    val accountsBundleStateRepository: AppAccountsBundleStateRepository
    fun userSupportPlugin(): UserSupportPlugin
    fun rateMeDialogHelper(): RateMeDialogHelper
    fun analitica(): Analitica
    fun unfollowAttentionDialogFragmentHelper(): UnfollowAttentionDialogFragmentHelper
    fun userMessagesBus(): UserMessagesBus
    fun userMessagesManager(): UserMessagesManager
    fun accountRatingStorageFactory(): AccountRatingStorageFactory
    val lockManager: AndroidLockManager
    /**
     * Returns a Provider rather than the AdsManager itself, so the caller can delay creation until
     * it first calls get() and can call get() again later. If the binding is scoped, every get()
     * yields the same instance.
     */
    fun adsManagerProvider(): Provider<AdsManager>
    val entitiesUpdaterFactory: EntitiesUpdaterFactory
    /**
     * Storage factories sit next to the repository factories of the same names, such as
     * UserPointsStorageFactory beside UserPointsRepositoryFactory, and are reached from the same
     * app-level graph.
     */
    fun userPointsStorageFactory(): UserPointsStorageFactory
    fun userAccessLevelPropertiesStorageFactory(): UserAccessLevelPropertiesStorageFactory
    fun karmaStateStorageFactory(): KarmaStateStorageFactory
    fun karmaStatisticsStorageFactory(): KarmaStatisticsStorageFactory
    val referralSystemScreenStringsStorageFactory: ReferralSystemScreenStringsStorageFactory
    val accountsBundleStateStorage: AccountsBundleStateStorage
    val earningManager: EarningManager
    fun inject(activity: MainActivity)
    fun inject(presenter: MvpMainPresenter)
    /**
     * Unlike inject(presenter), this has Dagger build the presenter itself, so its constructor
     * dependencies are resolved from this graph. Without a scope on the binding, each call returns
     * a new object.
     */
    fun newMvpMainPresenter(): MvpMainPresenter
    fun newMvpLogoutPresenter(): MvpLogoutPresenter
    fun inject(presenter: MvpBundleAccountsPresenter)
    fun mvpAuthenticationSickPresenterFactory(): MvpAuthenticationSickPresenterFactory
    fun stateHolderFactory(): StateHolderFactory
    fun inject(fragment: ProfileFragment)
    val componentManager: IComponentsManager
    fun devTools(): DevTools
    fun socialMediaPlugin(): SocialMediaPlugin
    /**
     * This is Cicerone's NavigatorHolder, where a visible screen sets its navigator and later
     * removes it again.
     */
    val navigationHolder: NavigatorHolder
    fun eventBus(): EventBus
    val mvpBundleAccountsPresenterFactory: MvpBundleAccountsPresenterFactory
    val dropAllDataInteractor: DropAllDataInteractor
    /**
     * Like postsDAO(), this DAO comes from the app-level graph rather than from an account-scoped
     * module such as AccountStorageModule.
     */
    fun instagramUserInfoDAO(): InstUsersDAO
    val apiFactory: ApiFactory
    val getAllFaveUsersInteractor: GetAllFaveUsersInteractor
    val foregroundServiceConnector: ForegroundServiceConnector
}
