/*
 * Tells Dagger which concrete class to supply whenever code asks for one of the app's interfaces,
 * so that presenters, interactors, repositories and managers depend only on interface types. Each
 * abstract @Binds method takes an implementation as its parameter and returns the interface.
 * Dagger reads these declarations when it generates the graph and never calls them at runtime. Six
 * bindings carry @AppScope, so the component with that scope keeps one shared instance of each.
 * The rest add no caching of their own, and this module must sit in a component whose scope
 * permits @AppScope.
 */
package com.braririx.app.di.app

import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.MvpBundleAccountsPresenterFactory
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.MvpBundleAccountsPresenterFactoryImpl
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.ads.manager.AdsManagerImpl
import com.braririx.app.analitica.Analitica
import com.braririx.app.analitica.FabricAnalitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.android.ActivityRouterImpl
import com.braririx.app.android.AndroidResourcesManager
import com.braririx.app.android.ResourcesManager
import com.braririx.app.api.JsMethodResultInterceptorBuilder
import com.braririx.app.api.JsMethodResultInterceptorFactoryImpl
import com.braririx.app.cache.GlobalLRUCacheProvider
import com.braririx.app.cache.GlobalLRUCacheProviderImpl
import com.braririx.app.devTools.DevTools
import com.braririx.app.devTools.DevToolsImpl
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.fragments.authenticationSick.MvpAuthenticationSickPresenterFactory
import com.braririx.app.fragments.authenticationSick.MvpAuthenticationSickPresenterFactoryImpl
import com.braririx.app.helpers.bundle.AccountsBundleHelper
import com.braririx.app.helpers.bundle.AccountsBundleHelperImpl
import com.braririx.app.interactors.CheckAuthenticationHealthStatusInteractor
import com.braririx.app.interactors.CheckAuthenticationHealthStatusInteractorImpl
import com.braririx.app.interactors.RefreshAccountsUserPointsInteractor
import com.braririx.app.interactors.RefreshAccountsUserPointsInteractorImpl
import com.braririx.app.interactors.SpecifyInviterInteractor
import com.braririx.app.interactors.SpecifyInviterInteractorImpl
import com.braririx.app.interactors.authorization.authentication.AuthenticateInteractor
import com.braririx.app.interactors.authorization.authentication.AuthenticateInteractorImpl
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCaseImpl
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCaseImpl
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationOperationImpl
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationUseCase
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServiceCookieManagerFactory
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServiceCookieManagerFactoryImpl
import com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations.LoadAuthenticatedDataSuboperation
import com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations.LoadAuthenticatedDataSuboperationImpl
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractor
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractorImpl
import com.braririx.app.interactors.bundle.UnlinkBundleAccountInteractor
import com.braririx.app.interactors.bundle.UnlinkBundleAccountInteractorImpl
import com.braririx.app.interactors.instantiate.InstantiateInteractor
import com.braririx.app.interactors.instantiate.InstantiateInteractorImpl
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperation
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperationImpl
import com.braririx.app.interactors.operation.DropAccountDataOperation
import com.braririx.app.interactors.operation.DropAccountDataOperationImpl
import com.braririx.app.managers.AccountsDataManager
import com.braririx.app.managers.AccountsDataManagerImpl
import com.braririx.app.managers.AndroidLockManager
import com.braririx.app.managers.AndroidLockManagerImpl
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.managers.AppPreferencesManagerImpl
import com.braririx.app.managers.DozeModeManager
import com.braririx.app.managers.DozeModeManagerImpl
import com.braririx.app.plugins.SocialMediaPlugin
import com.braririx.app.plugins.SocialMediaPluginImpl
import com.braririx.app.plugins.UserSupportPlugin
import com.braririx.app.plugins.UserSupportPluginImpl
import com.braririx.app.repositories.AppConfigsRepository
import com.braririx.app.repositories.AppConfigsRepositoryImpl
import com.braririx.app.repositories.CurrentAccountUserAccessLevelPropertiesObserver
import com.braririx.app.repositories.CurrentAccountUserAccessLevelPropertiesObserverImpl
import com.braririx.app.repositories.CurrentAccountUserPointsObserver
import com.braririx.app.repositories.CurrentAccountUserPointsRepositoryImpl
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl
import com.braririx.app.repositories.accounts.AccountsStorage
import com.braririx.app.repositories.accounts.AccountsStorageImpl
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBuffer
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBufferImpl

import dagger.Binds
import dagger.Module

@Module
abstract class AppMapperModule {
    /**
     * Because the binding is scoped, every injection of AccountsRepository within the AppScope
     * component receives the same AccountsRepositoryImpl, so any state it keeps is shared
     * app-wide.
     */
    @Binds
    @AppScope
    internal abstract fun accountsRepository(accountsRepository: AccountsRepositoryImpl): AccountsRepository

    @Binds
    @AppScope
    internal abstract fun accountsStorage(accountsStorage: AccountsStorageImpl): AccountsStorage

    @Binds
    @AppScope
    internal abstract fun cacheProvider(cacheProvider: GlobalLRUCacheProviderImpl): GlobalLRUCacheProvider

    /**
     * This binding is unscoped, so Dagger consults the InstantiateInteractorImpl binding on every
     * request, and whether instances are shared depends only on that class.
     */
    @Binds
    internal abstract fun instantiateInteractor(instantiateInteractor: InstantiateInteractorImpl): InstantiateInteractor

    @AppScope
    @Binds
    internal abstract fun attachableAccountBuffer(attachableAccountBuffer: AttachableAccountBufferImpl): AttachableAccountBuffer

    /**
     * Dagger keys this binding on the return type PrepareCurrentAccountUseCase. Code that requests
     * the Impl type directly resolves through the class's own binding, not through this one.
     */
    @Binds
    internal abstract fun prepareCurrentAccountOperation(prepareCurrentAccountOperation: PrepareCurrentAccountUseCaseImpl): PrepareCurrentAccountUseCase

    @Binds
    internal abstract fun saveAccountDataOperation(saveAccountDataOperation: PreservationAccountDataUseCaseImpl): PreservationAccountDataUseCase

    @AppScope
    @Binds
    internal abstract fun accountsBundleHelper(accountsBundleHelper: AccountsBundleHelperImpl): AccountsBundleHelper

    @Binds
    internal abstract fun serviceServerAuthenticationCookieManagerFactory(serviceServerAuthenticationCookieManagerFactory: ServiceCookieManagerFactoryImpl): ServiceCookieManagerFactory

    @Binds
    internal abstract fun loadAuthenticatedDataSuboperation(loadAuthenticatedDataSuboperation: LoadAuthenticatedDataSuboperationImpl): LoadAuthenticatedDataSuboperation

    @Binds
    internal abstract fun startLoginOperation(startLoginOperation: ServerAuthenticationOperationImpl): ServerAuthenticationUseCase

    @Binds
    internal abstract fun loginInteractor(loginInteractor: AuthenticateInteractorImpl): AuthenticateInteractor

    @Binds
    internal abstract fun unlinkBundleAccountInteractor(unlinkBundleAccountInteractor: UnlinkBundleAccountInteractorImpl): UnlinkBundleAccountInteractor

    /**
     * Dagger ignores method names. The names only have to be unique within this module,
     * so renaming them changes nothing in the graph.
     */
    @Binds
    abstract fun bindDropAccountDataOperation(operation: DropAccountDataOperationImpl): DropAccountDataOperation

    /**
     * These methods are public while the earlier ones are internal, but the visibility does not
     * change what consumers receive. With no qualifier annotation, the binding key is the return
     * type alone.
     */
    @Binds
    abstract fun bindCheckAuthenticationHealthStatusOperation(operation: CheckAuthenticationHealthStatusOperationImpl): CheckAuthenticationHealthStatusOperation

    @Binds
    abstract fun bindCheckAuthenticationHealthStatusInteractor(interactor: CheckAuthenticationHealthStatusInteractorImpl): CheckAuthenticationHealthStatusInteractor

    @Binds
    abstract fun bindMvpAuthenticationSickPresenterFactory(factory: MvpAuthenticationSickPresenterFactoryImpl): MvpAuthenticationSickPresenterFactory

    /**
     * This binding is scoped, so one JsMethodResultInterceptorFactoryImpl serves every request for
     * JsMethodResultInterceptorBuilder in the AppScope component.
     */
    @AppScope
    @Binds
    internal abstract fun map004(factory: JsMethodResultInterceptorFactoryImpl): JsMethodResultInterceptorBuilder

    @Binds
    abstract fun bindResourcesManager(manager: AndroidResourcesManager): ResourcesManager

    @Binds
    abstract fun bindUserSupportPlugin(plugin: UserSupportPluginImpl): UserSupportPlugin

    @Binds
    abstract fun bindMvpBundleAccountsPresenterFactory(factory: MvpBundleAccountsPresenterFactoryImpl): MvpBundleAccountsPresenterFactory

    @Binds
    abstract fun bindActivityRouter(router: ActivityRouterImpl): ActivityRouter

    @Binds
    abstract fun bindAccountsDataManager(manager: AccountsDataManagerImpl): AccountsDataManager

    @Binds
    abstract fun bindSpecifyInviterInteractor(interactor: SpecifyInviterInteractorImpl): SpecifyInviterInteractor

    @Binds
    abstract fun bindAppPreferencesManager(manager: AppPreferencesManagerImpl): AppPreferencesManager

    @Binds
    abstract fun bindDevTools(tools: DevToolsImpl): DevTools

    @Binds
    abstract fun bindSocialMediaPlugin(plugin: SocialMediaPluginImpl): SocialMediaPlugin

    /**
     * FabricAnalitica fills Analitica. Pointing this parameter at another Analitica subtype
     * changes the implementation for every consumer without touching their code.
     */
    @Binds
    abstract fun bindAnalitica(analitica: FabricAnalitica): Analitica

    @Binds
    abstract fun bindDozeModeManager(helper: DozeModeManagerImpl): DozeModeManager

    @Binds
    abstract fun bindAdsManager(manager: AdsManagerImpl): AdsManager

    /**
     * Consumers that inject CurrentAccountUserPointsObserver receive
     * CurrentAccountUserPointsRepositoryImpl, but through this key they can reach only the
     * observer interface's members.
     */
    @Binds
    abstract fun bindCurrentAccountUserPointsObserver(observer: CurrentAccountUserPointsRepositoryImpl): CurrentAccountUserPointsObserver

    /**
     * This binding is unscoped, so unless the implementation class is scoped, two consumers may
     * each get their own observer instance.
     */
    @Binds
    abstract fun bindCurrentAccountUserAccessLevelPropertiesObserver(observer: CurrentAccountUserAccessLevelPropertiesObserverImpl): CurrentAccountUserAccessLevelPropertiesObserver

    @Binds
    abstract fun bindSwapBundleAccountInteractor(interactor: SwapBundleAccountInteractorImpl): SwapBundleAccountInteractor

    @Binds
    abstract fun bindRefreshAccountsUserPointsInteractor(interactor: RefreshAccountsUserPointsInteractorImpl): RefreshAccountsUserPointsInteractor

    @Binds
    abstract fun bindAppConfigsRepository(repository: AppConfigsRepositoryImpl): AppConfigsRepository

    /**
     * Bindings in a module are unordered. A new one can go anywhere in the class, and Dagger
     * resolves dependencies between bindings regardless of their position.
     */
    @Binds
    abstract fun bindAndroidLockManager(manager: AndroidLockManagerImpl): AndroidLockManager
}
