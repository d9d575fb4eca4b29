package com.braririx.app.di.app;

import android.content.Context;
import com.braririx.app.Logs;
import com.braririx.app.ads.manager.AdsManagerImpl;
import com.braririx.app.ads.manager.AdsManagerImpl_Factory;
import com.braririx.app.analitica.Analitica;
import com.braririx.app.analitica.FabricAnalitica;
import com.braririx.app.analitica.FabricAnalitica_Factory;
import com.braririx.app.android.ActivityRouter;
import com.braririx.app.android.ActivityRouterImpl;
import com.braririx.app.android.ActivityRouterImpl_Factory;
import com.braririx.app.android.AndroidResourcesManager;
import com.braririx.app.android.AndroidResourcesManager_Factory;
import com.braririx.app.android.ResourcesManager;
import com.braririx.app.api.EntitiesUpdaterFactory;
import com.braririx.app.api.EntitiesUpdaterFactory_Factory;
import com.braririx.app.api.JsMethodResultInterceptorBuilder;
import com.braririx.app.api.JsMethodResultInterceptorFactoryImpl;
import com.braririx.app.api.JsMethodResultInterceptorFactoryImpl_Factory;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.devTools.DevTools;
import com.braririx.app.devTools.DevToolsImpl;
import com.braririx.app.devTools.DevToolsImpl_Factory;
import com.braririx.app.di.IComponentsManager;
import com.braririx.app.dialogs.unfollowAttention.UnfollowAttentionDialogFragmentHelper_Factory;
import com.braririx.app.earning.EarningManager;
import com.braririx.app.earning.EarningManager_Factory;
import com.braririx.app.earning.EarningWorkersConductor;
import com.braririx.app.earning.EarningWorkersConductor_Factory;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.factories.ApiFactory_Factory;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.helpers.HelpersModule_ProvideToastHelperFactory;
import com.braririx.app.interactors.DropAllDataInteractor;
import com.braririx.app.interactors.DropAllDataInteractorImpl;
import com.braririx.app.interactors.DropAllDataInteractorImpl_Factory;
import com.braririx.app.interactors.RefreshAccountsUserPointsInteractorImpl_Factory;
import com.braririx.app.interactors.StateHolderFactory_Factory;
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractorImpl_Factory;
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor_Factory;
import com.braririx.app.interactors.operation.DropAccountDataOperationImpl;
import com.braririx.app.interactors.operation.DropAccountDataOperationImpl_Factory;
import com.braririx.app.managers.AccountsDataManager;
import com.braririx.app.managers.AccountsDataManagerImpl;
import com.braririx.app.managers.AccountsDataManagerImpl_Factory;
import com.braririx.app.managers.AndroidLockManagerImpl;
import com.braririx.app.managers.AndroidLockManagerImpl_Factory;
import com.braririx.app.managers.AppPreferencesManager;
import com.braririx.app.managers.AppPreferencesManagerImpl;
import com.braririx.app.managers.AppPreferencesManagerImpl_Factory;
import com.braririx.app.model.properties.AuthenticationAppProperties;
import com.braririx.app.model.properties.AuthenticationAppProperties_Factory;
import com.braririx.app.repositories.AccountRatingStorageFactory;
import com.braririx.app.repositories.AccountsBundleStateStorage;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.AppConfigsRepository;
import com.braririx.app.repositories.AppConfigsRepositoryImpl;
import com.braririx.app.repositories.AppConfigsRepositoryImpl_Factory;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepositoryFactory;
import com.braririx.app.repositories.CrystalsTransferTransactionsStorageFactory;
import com.braririx.app.repositories.CurrentAccountUserAccessLevelPropertiesObserverImpl;
import com.braririx.app.repositories.CurrentAccountUserAccessLevelPropertiesObserverImpl_Factory;
import com.braririx.app.repositories.CurrentAccountUserPointsRepositoryImpl;
import com.braririx.app.repositories.CurrentAccountUserPointsRepositoryImpl_Factory;
import com.braririx.app.repositories.FeedRepositoryFactory;
import com.braririx.app.repositories.FeedStorageFactory;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.InviterStatsRepositoryFactory;
import com.braririx.app.repositories.InviterStatsStorageFactory;
import com.braririx.app.repositories.KarmaStateRepositoryFactory;
import com.braririx.app.repositories.KarmaStatisticsRepositoryFactory;
import com.braririx.app.repositories.KarmaStatisticsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl_Factory;
import com.braririx.app.repositories.accounts.AccountsStorageImpl;
import com.braririx.app.repositories.accounts.AccountsStorageImpl_Factory;
import com.braririx.app.repositories.instagram.BookmarksRepository;
import com.braririx.app.repositories.instagram.BookmarksRepository_Factory;
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository;
import com.braririx.app.service.foreground.ForegroundServiceConnector;
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBufferImpl;
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBufferImpl_Factory;
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;
import com.braririx.app.storages.instagram.properties.PropertiesDAO;
import com.braririx.app.storages.top.FollowRelationsDAO;
import com.braririx.app.storages.top.TOPDatabase;
import com.braririx.app.utils.rx.EventBus;
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Component that wires app-wide objects. It holds one Provider per binding, and each field is
 * filled only by initialize. Fields are declared in name order, not dependency order, so
 * initialize is the place where ordering matters.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AccountsDataManagerImpl> accountsDataManagerImplProvider;

  private Provider<AccountsRepositoryImpl> accountsRepositoryImplProvider;

  private Provider<AccountsStorageImpl> accountsStorageImplProvider;

  private Provider<ActivityRouterImpl> activityRouterImplProvider;

  private Provider<AdsManagerImpl> adsManagerImplProvider;

  private Provider<AndroidLockManagerImpl> androidLockManagerImplProvider;

  private Provider<AndroidResourcesManager> androidResourcesManagerProvider;

  private Provider<ApiFactory> apiFactoryProvider;

  private Provider<AppConfigsRepositoryImpl> appConfigsRepositoryImplProvider;

  private AppModule appModule;

  private Provider<AppPreferencesManagerImpl> appPreferencesManagerImplProvider;

  private Provider<AttachableAccountBufferImpl> attachableAccountBufferImplProvider;

  private Provider<AuthenticationAppProperties> authenticationAppPropertiesProvider;

  private Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private Provider<CurrentAccountUserAccessLevelPropertiesObserverImpl> currentAccountUserAccessLevelPropertiesObserverImplProvider;

  private Provider<CurrentAccountUserPointsRepositoryImpl> currentAccountUserPointsRepositoryImplProvider;

  private Provider<Boolean> debugProvider;

  private Provider<DevToolsImpl> devToolsImplProvider;

  private Provider<DropAccountDataOperationImpl> dropAccountDataOperationImplProvider;

  private Provider<DropAllDataInteractorImpl> dropAllDataInteractorImplProvider;

  private Provider<EarningManager> earningManagerProvider;

  private Provider<EarningWorkersConductor> earningWorkersConductorProvider;

  private Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider;

  private Provider<ErrorsHandler> errorsHandlerProvider;

  private Provider<FabricAnalitica> fabricAnaliticaProvider;

  private Provider<GetAllFaveUsersInteractor> getAllFaveUsersInteractorProvider;

  private Provider<JsMethodResultInterceptorFactoryImpl> jsMethodResultInterceptorFactoryImplProvider;

  private Provider<Logs> logsProvider;

  /**
   * Holds the interceptor builder as the JsMethodResultInterceptorBuilder interface. It is filled
   * at the line that wraps jsMethodResultInterceptorFactoryImplProvider, and it is the value
   * ApiFactory receives.
   */
  private Provider<JsMethodResultInterceptorBuilder> map004$Hiketop__v4_2_0_436_releaseProvider;

  private Provider<AccountRatingStorageFactory> provideAccountRatingStorageFactoryProvider;

  private Provider<AccountsBundleStateStorage> provideAccountsBundleStorageProvider;

  private Provider<ActivityProvider> provideActivityProvider;

  private Provider<AppAccountsBundleStateRepository> provideAppAccountsBundleRepositoryProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<ClientAppPropertiesRepository> provideClientAppPropertiesRepositoryProvider;

  private Provider<ClientPersistentManager> provideClientPersistentManagerProvider;

  private Provider<IComponentsManager> provideComponentsManagerProvider;

  private Provider<CoroutinesPoolsProvider> provideCoroutinesPoolsProvider;

  private Provider<CrystalsTransferTransactionsRepositoryFactory> provideCrystalsTransferTransactionsRepositoryFactoryProvider;

  private Provider<CrystalsTransferTransactionsStorageFactory> provideCrystalsTransferTransactionsStorageFactoryProvider;

  private Provider<DefaultTOPLanguagesRepository> provideDefaultTOPLanguageRepositoryProvider;

  private Provider<String> provideDefaultWebViewUserAgentProvider;

  private Provider<KarmaStatisticsRepositoryFactory> provideEnergyStatisticsRepositoryFactoryProvider;

  private Provider<KarmaStatisticsStorageFactory> provideEnergyStatisticsStorageFactoryProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<BookmarksDAO> provideFaveUsersDAOProvider;

  private Provider<com.braririx.app.repositories.BookmarksRepository> provideFaveUsersRepositoryProvider;

  private Provider<FeedRepositoryFactory> provideFeedRepositoryFactoryProvider;

  private Provider<FeedStorageFactory> provideFeedStorageFactoryProvider;

  private Provider<FollowRelationsDAO> provideFollowedUsersDAOProvider;

  private Provider<TOPDatabase> provideFollowedUsersDatabaseProvider;

  private Provider<ForegroundServiceConnector> provideForegroundServiceConnectorProvider;

  private Provider<PropertiesDAO> provideInstPropertiesProvider;

  private Provider<InstagramRepository> provideInstRepositoryProvider;

  private Provider<InviterStatsRepositoryFactory> provideInviterStatsRepositoryFactoryProvider;

  private Provider<InviterStatsStorageFactory> provideInviterStatsStorageFactoryProvider;

  private Provider<KarmaStateRepositoryFactory> provideKarmaStateRepositoryFactoryProvider;

  /**
   * Assigns every provider field. No object is built here: factories only capture the providers
   * they are given, and DoubleCheck delays construction until the first get(). Each provider must
   * be assigned before it is passed to a later create(). A factory that captures a field while it
   * is still null holds null and fails when get() is called. Reordering these lines, or adding a
   * binding that uses a later field, breaks this.
   */
  private void initialize(final Builder builder) {
    // The Context provider is assigned inside this call so that it is set before
    // AppPreferencesManagerImpl captures it. Later lines reuse the same field, so every consumer
    // shares one cached Context.
    this.appPreferencesManagerImplProvider = DoubleCheck.<AppPreferencesManagerImpl>provider(AppPreferencesManagerImpl_Factory.create(this.provideApplicationContextProvider = DoubleCheck.<Context>provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule))));
    // One FabricAnalitica for the whole component. Later lines pass it through raw casts wherever
    // an Analitica is expected, so all those consumers get this same instance.
    this.fabricAnaliticaProvider = DoubleCheck.<FabricAnalitica>provider(FabricAnalitica_Factory.create());
    // Neither the schedulers provider nor the StateHolderFactory provider is wrapped in
    // DoubleCheck. Each get() asks the module or factory again. So DevTools,
    // EarningWorkersConductor and the current-account repositories each build their own
    // StateHolderFactory, while the DoubleCheck'd consumers keep the one they were built with.
    this.stateHolderFactoryProvider = StateHolderFactory_Factory.create(this.provideRxSchedulersProvider = AppModule_ProvideRxSchedulersFactory.create(builder.appModule));
    this.devToolsImplProvider = DoubleCheck.<DevToolsImpl>provider(DevToolsImpl_Factory.create(this.provideApplicationContextProvider, this.stateHolderFactoryProvider));
    // Java generics are invariant, so Provider<Impl> must pass through raw Provider to fit a
    // Provider<Interface> slot. The cast is unchecked. It holds only while the Impl class
    // implements the interface; otherwise a ClassCastException is thrown at the point of use, not
    // here.
    this.activityRouterImplProvider = DoubleCheck.<ActivityRouterImpl>provider(ActivityRouterImpl_Factory.create((Provider<AppPreferencesManager>) (Provider) this.appPreferencesManagerImplProvider, (Provider<Analitica>) (Provider) this.fabricAnaliticaProvider, (Provider) this.devToolsImplProvider, provideApplicationContextProvider));
    // Keeps a reference to the module on the component itself. The other lines only read
    // builder.appModule while this method runs.
    this.appModule = builder.appModule;
    this.androidResourcesManagerProvider = DoubleCheck.<AndroidResourcesManager>provider(AndroidResourcesManager_Factory.create(provideApplicationContextProvider));
    this.provideCoroutinesPoolsProvider = DoubleCheck.<CoroutinesPoolsProvider>provider(AppModule_ProvideCoroutinesPoolsProviderFactory.create(builder.appModule));
    this.rxBusProvider = AppModule_RxBusFactory.create(builder.appModule);
    // Not cached, so AppModule is consulted each time the flag is read. AccountsStorageImpl, being
    // cached, sees the value from its first creation only.
    this.debugProvider = AppModule_DebugFactory.create(builder.appModule);
    this.accountsStorageImplProvider = DoubleCheck.<AccountsStorageImpl>provider(AccountsStorageImpl_Factory.create(debugProvider));
    this.accountsRepositoryImplProvider = DoubleCheck.<AccountsRepositoryImpl>provider(AccountsRepositoryImpl_Factory.create(accountsStorageImplProvider));
    // ErrorsHandler must be assigned before the repository bindings below that capture
    // errorsHandlerProvider. It depends on DevTools, so it also has to come after
    // devToolsImplProvider.
    this.errorsHandlerProvider = DoubleCheck.<ErrorsHandler>provider(AppModule_ErrorsHandlerFactory.create(builder.appModule, (Provider<DevTools>) (Provider) devToolsImplProvider));
    this.provideAppAccountsBundleRepositoryProvider = DoubleCheck.<AppAccountsBundleStateRepository>provider(AppRepositoriesModule_ProvideAppAccountsBundleRepositoryFactory.create(builder.appRepositoriesModule, errorsHandlerProvider));
    this.provideUserPointsStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUserPointsStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideUserAccessLevelPropertiesStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUserAccessLevelPropertiesStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideFeedStorageFactoryProvider = DoubleCheck.<FeedStorageFactory>provider(AppRepositoriesModule_ProvideFeedStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideOrdersStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideOrdersStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideEnergyStatisticsStorageFactoryProvider = DoubleCheck.<KarmaStatisticsStorageFactory>provider(AppRepositoriesModule_ProvideEnergyStatisticsStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.suspectsDAOHolderProvider = DoubleCheck.provider(AppRepositoriesModule_SuspectsDAOHolderFactory.create(builder.appRepositoriesModule, provideApplicationContextProvider));
    this.provideValueStorageDelegateCreatorProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideValueStorageDelegateCreatorFactory.create(builder.appRepositoriesModule));
    this.provideKarmaStateStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideKarmaStateStorageFactoryFactory.create(builder.appRepositoriesModule, provideValueStorageDelegateCreatorProvider));
    this.provideInviterStatsStorageFactoryProvider = DoubleCheck.<InviterStatsStorageFactory>provider(AppRepositoriesModule_ProvideInviterStatsStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideCrystalsTransferTransactionsStorageFactoryProvider = DoubleCheck.<CrystalsTransferTransactionsStorageFactory>provider(AppRepositoriesModule_ProvideCrystalsTransferTransactionsStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideAccountRatingStorageFactoryProvider = DoubleCheck.<AccountRatingStorageFactory>provider(AppRepositoriesModule_ProvideAccountRatingStorageFactoryFactory.create(builder.appRepositoriesModule));
    // One posts database for the component. The post, user, bookmark, properties and user-to-user
    // DAOs, plus InstagramRepository, all capture this provider, so they share a single database
    // instance.
    this.providePostsDatabaseProvider = DoubleCheck.provider(AppRepositoriesModule_ProvidePostsDatabaseFactory.create(builder.appRepositoriesModule));
    this.providePostEntityDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvidePostEntityDAOFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider));
    // Not wrapped in DoubleCheck. Each get() builds a new DropAccountDataOperationImpl. Every copy
    // still receives the same cached storage factories, DAOs and repository, so they all act on
    // shared state. All twelve dependencies must already be assigned above.
    this.dropAccountDataOperationImplProvider = DropAccountDataOperationImpl_Factory.create((Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, provideUserPointsStorageFactoryProvider, provideUserAccessLevelPropertiesStorageFactoryProvider, provideFeedStorageFactoryProvider, provideOrdersStorageFactoryProvider, provideEnergyStatisticsStorageFactoryProvider, suspectsDAOHolderProvider, provideKarmaStateStorageFactoryProvider, provideInviterStatsStorageFactoryProvider, provideCrystalsTransferTransactionsStorageFactoryProvider, provideAccountRatingStorageFactoryProvider, providePostEntityDAOProvider);
    // Needs dropAccountDataOperationImplProvider, the accounts repository, the bundle repository,
    // preferences, analytics and the post DAO. That is why this line sits after all of them and
    // not next to the other interactors.
    this.dropAllDataInteractorImplProvider = DoubleCheck.<DropAllDataInteractorImpl>provider(DropAllDataInteractorImpl_Factory.create(provideRxSchedulersProvider, rxBusProvider, (Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, provideAppAccountsBundleRepositoryProvider, (Provider) dropAccountDataOperationImplProvider, (Provider<AppPreferencesManager>) (Provider) appPreferencesManagerImplProvider, (Provider<Analitica>) (Provider) fabricAnaliticaProvider, providePostEntityDAOProvider));
    this.provideNavigationRouter2Provider = DoubleCheck.provider(AppModule_ProvideNavigationRouter2Factory.create(builder.appModule));
    this.provideNavigationHolderProvider = DoubleCheck.provider(AppModule_ProvideNavigationHolderFactory.create(builder.appModule));
    this.provideUserMessagesBusProvider = DoubleCheck.provider(AppModule_ProvideUserMessagesBusFactory.create(builder.appModule, (Provider<ResourcesManager>) (Provider) androidResourcesManagerProvider));
    // This factory is not cached on its own. Each get() would create a new interceptor factory
    // sharing the same cached user messages bus and resources manager.
    this.jsMethodResultInterceptorFactoryImplProvider = JsMethodResultInterceptorFactoryImpl_Factory.create(rxBusProvider, provideUserMessagesBusProvider, (Provider<ResourcesManager>) (Provider) androidResourcesManagerProvider);
    // Wrapping the unscoped impl provider in DoubleCheck makes the builder binding one instance.
    // ApiFactory therefore gets a single interceptor builder, even though the impl binding by
    // itself is per-call.
    this.map004$Hiketop__v4_2_0_436_releaseProvider = DoubleCheck.provider((Provider) jsMethodResultInterceptorFactoryImplProvider);
    this.provideClientPersistentManagerProvider = DoubleCheck.<ClientPersistentManager>provider(AppModule_ProvideClientPersistentManagerFactory.create(builder.appModule, provideApplicationContextProvider));
    this.appConfigsRepositoryImplProvider = DoubleCheck.<AppConfigsRepositoryImpl>provider(AppConfigsRepositoryImpl_Factory.create(provideApplicationContextProvider));
    this.provideDefaultWebViewUserAgentProvider = DoubleCheck.<String>provider(AppModule_ProvideDefaultWebViewUserAgentFactory.create(builder.appModule));
    // ApiFactory depends on the cached interceptor builder, the client persistent manager, configs
    // and the WebView user agent. All five must be assigned first. EarningWorkersConductor and
    // RefreshAccountsUserPointsInteractorImpl then depend on this binding.
    this.apiFactoryProvider = DoubleCheck.<ApiFactory>provider(ApiFactory_Factory.create((Provider<Analitica>) (Provider) fabricAnaliticaProvider, map004$Hiketop__v4_2_0_436_releaseProvider, provideClientPersistentManagerProvider, (Provider<AppConfigsRepository>) (Provider) appConfigsRepositoryImplProvider, provideDefaultWebViewUserAgentProvider));
    this.provideAccountsBundleStorageProvider = DoubleCheck.<AccountsBundleStateStorage>provider(AppRepositoriesModule_ProvideAccountsBundleStorageFactory.create(builder.appRepositoriesModule));
    this.entitiesUpdaterFactoryProvider = DoubleCheck.<EntitiesUpdaterFactory>provider(EntitiesUpdaterFactory_Factory.create(provideAccountRatingStorageFactoryProvider, provideUserPointsStorageFactoryProvider, provideKarmaStateStorageFactoryProvider, provideAccountsBundleStorageProvider, provideEnergyStatisticsStorageFactoryProvider, provideUserAccessLevelPropertiesStorageFactoryProvider));
    this.provideUserMessagesManagerProvider = DoubleCheck.provider(AppModule_ProvideUserMessagesManagerFactory.create(builder.appModule, provideUserMessagesBusProvider, (Provider<ResourcesManager>) (Provider) androidResourcesManagerProvider));
    // Not cached. The module method runs on every get(). AccountsDataManagerImpl, the
    // current-account repositories and the bundle-swap interactor each hold the provider, so they
    // can see whatever the module returns at the time they call it.
    this.provideComponentsManagerProvider = AppModule_ProvideComponentsManagerFactory.create(builder.appModule);
    // Must follow dropAllDataInteractorImplProvider and provideComponentsManagerProvider. It is
    // passed on to SwapBundleAccountInteractorImpl through a raw cast to AccountsDataManager.
    this.accountsDataManagerImplProvider = DoubleCheck.<AccountsDataManagerImpl>provider(AccountsDataManagerImpl_Factory.create((Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, provideAppAccountsBundleRepositoryProvider, (Provider<DropAllDataInteractor>) (Provider) dropAllDataInteractorImplProvider, provideComponentsManagerProvider));
    this.provideToastHelperProvider = DoubleCheck.provider(HelpersModule_ProvideToastHelperFactory.create(builder.helpersModule, provideApplicationContextProvider));
    this.provideActivityProvider = DoubleCheck.<ActivityProvider>provider(AppModule_ProvideActivityProviderFactory.create(builder.appModule));
    this.adsManagerImplProvider = DoubleCheck.<AdsManagerImpl>provider(AdsManagerImpl_Factory.create());
    this.provideEventBusProvider = DoubleCheck.<EventBus>provider(AppModule_ProvideEventBusFactory.create(builder.appModule));
    this.provideForegroundServiceConnectorProvider = DoubleCheck.<ForegroundServiceConnector>provider(AppModule_ProvideForegroundServiceConnectorFactory.create(builder.appModule, provideApplicationContextProvider, (Provider<Analitica>) (Provider) fabricAnaliticaProvider));
    this.provideUsersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUsersDAOFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider));
    this.unfollowAttentionDialogFragmentHelperProvider = DoubleCheck.provider(UnfollowAttentionDialogFragmentHelper_Factory.create((Provider<ActivityRouter>) (Provider) activityRouterImplProvider, (Provider<AppPreferencesManager>) (Provider) appPreferencesManagerImplProvider));
    // Built from ApiFactory, StateHolderFactory and EntitiesUpdaterFactory. It must be assigned
    // before EarningManager below, which captures it.
    this.earningWorkersConductorProvider = DoubleCheck.<EarningWorkersConductor>provider(EarningWorkersConductor_Factory.create(apiFactoryProvider, stateHolderFactoryProvider, entitiesUpdaterFactoryProvider));
    this.provideClientAppPropertiesRepositoryProvider = DoubleCheck.<ClientAppPropertiesRepository>provider(AppRepositoriesModule_ProvideClientAppPropertiesRepositoryFactory.create(builder.appRepositoriesModule, errorsHandlerProvider));
    this.androidLockManagerImplProvider = DoubleCheck.<AndroidLockManagerImpl>provider(AndroidLockManagerImpl_Factory.create(provideApplicationContextProvider));
    // Also captures the foreground service connector and the lock manager. Both are assigned on
    // earlier lines; the lock manager is only a few lines up.
    this.earningManagerProvider = DoubleCheck.<EarningManager>provider(EarningManager_Factory.create(provideApplicationContextProvider, earningWorkersConductorProvider, (Provider<ResourcesManager>) (Provider) androidResourcesManagerProvider, provideClientAppPropertiesRepositoryProvider, provideForegroundServiceConnectorProvider, (Provider) androidLockManagerImplProvider));
    this.currentAccountUserPointsRepositoryImplProvider = DoubleCheck.<CurrentAccountUserPointsRepositoryImpl>provider(CurrentAccountUserPointsRepositoryImpl_Factory.create(provideComponentsManagerProvider, stateHolderFactoryProvider));
    this.currentAccountUserAccessLevelPropertiesObserverImplProvider = DoubleCheck.<CurrentAccountUserAccessLevelPropertiesObserverImpl>provider(CurrentAccountUserAccessLevelPropertiesObserverImpl_Factory.create(provideComponentsManagerProvider, stateHolderFactoryProvider));
    this.refreshAccountsUserPointsInteractorImplProvider = DoubleCheck.provider(RefreshAccountsUserPointsInteractorImpl_Factory.create((Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, apiFactoryProvider, errorsHandlerProvider, provideUserPointsStorageFactoryProvider, provideRxSchedulersProvider));
    // Not cached. Each get() gives a new interactor over the same cached repository, data manager,
    // errors handler and router.
    this.swapBundleAccountInteractorImplProvider = SwapBundleAccountInteractorImpl_Factory.create((Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, (Provider<AccountsDataManager>) (Provider) accountsDataManagerImplProvider, errorsHandlerProvider, provideComponentsManagerProvider, (Provider<ActivityRouter>) (Provider) activityRouterImplProvider);
    this.provideServerPropertiesRepositoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideServerPropertiesRepositoryFactory.create(builder.appRepositoriesModule, errorsHandlerProvider));
    this.provideUserPointsRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUserPointsRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideUserPointsStorageFactoryProvider, errorsHandlerProvider));
    this.provideUserAccessLevelPropertiesRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUserAccessLevelPropertiesRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideUserAccessLevelPropertiesStorageFactoryProvider, errorsHandlerProvider));
    this.provideFeedRepositoryFactoryProvider = DoubleCheck.<FeedRepositoryFactory>provider(AppRepositoriesModule_ProvideFeedRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideFeedStorageFactoryProvider, errorsHandlerProvider));
    this.provideOrdersRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideOrdersRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideOrdersStorageFactoryProvider, errorsHandlerProvider));
    this.provideEnergyStatisticsRepositoryFactoryProvider = DoubleCheck.<KarmaStatisticsRepositoryFactory>provider(AppRepositoriesModule_ProvideEnergyStatisticsRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideEnergyStatisticsStorageFactoryProvider, errorsHandlerProvider));
    this.provideInviterStatsRepositoryFactoryProvider = DoubleCheck.<InviterStatsRepositoryFactory>provider(AppRepositoriesModule_ProvideInviterStatsRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideInviterStatsStorageFactoryProvider, errorsHandlerProvider));
    this.provideCrystalsTransferTransactionsRepositoryFactoryProvider = DoubleCheck.<CrystalsTransferTransactionsRepositoryFactory>provider(AppRepositoriesModule_ProvideCrystalsTransferTransactionsRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideCrystalsTransferTransactionsStorageFactoryProvider, errorsHandlerProvider));
    // The karma state repository factory reads both the karma state storages and the user points
    // storages. Both storage providers must already be set.
    this.provideKarmaStateRepositoryFactoryProvider = DoubleCheck.<KarmaStateRepositoryFactory>provider(AppRepositoriesModule_ProvideKarmaStateRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideKarmaStateStorageFactoryProvider, provideUserPointsStorageFactoryProvider, errorsHandlerProvider));
    this.provideReferralSystemScreenStringsStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideReferralSystemScreenStringsStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideReferralSystemScreenStringsRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideReferralSystemScreenStringsStorageFactoryProvider, errorsHandlerProvider));
    // Despite the name, this binding is a BookmarksDAO from the posts database. Both the
    // fave-users repository and the bookmarks BookmarksRepository below capture it, so they share
    // one DAO.
    this.provideFaveUsersDAOProvider = DoubleCheck.<BookmarksDAO>provider(AppRepositoriesModule_ProvideFaveUsersDAOFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider));
    this.provideFaveUsersRepositoryProvider = DoubleCheck.<com.braririx.app.repositories.BookmarksRepository>provider(AppRepositoriesModule_ProvideFaveUsersRepositoryFactory.create(builder.appRepositoriesModule, provideFaveUsersDAOProvider));
    this.provideInstPropertiesProvider = DoubleCheck.<PropertiesDAO>provider(AppRepositoriesModule_ProvideInstPropertiesFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider));
    this.provideUsersToUsersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUsersToUsersDAOFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider));
    // Needs the posts database and four DAOs from that same database. Keep it after all of them.
    this.provideInstRepositoryProvider = DoubleCheck.<InstagramRepository>provider(AppRepositoriesModule_ProvideInstRepositoryFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider, providePostEntityDAOProvider, provideUsersDAOProvider, provideInstPropertiesProvider, provideUsersToUsersDAOProvider));
    this.provideLocalizedStringsRepositoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideLocalizedStringsRepositoryFactory.create(builder.appRepositoriesModule));
    // A second database, separate from the posts one. Only the follow-relations DAO on the next
    // line uses it here.
    this.provideFollowedUsersDatabaseProvider = DoubleCheck.<TOPDatabase>provider(AppRepositoriesModule_ProvideFollowedUsersDatabaseFactory.create(builder.appRepositoriesModule, provideApplicationContextProvider));
    this.provideFollowedUsersDAOProvider = DoubleCheck.<FollowRelationsDAO>provider(AppRepositoriesModule_ProvideFollowedUsersDAOFactory.create(builder.appRepositoriesModule, provideFollowedUsersDatabaseProvider));
    this.provideDefaultTOPLanguageRepositoryProvider = DoubleCheck.<DefaultTOPLanguagesRepository>provider(AppRepositoriesModule_ProvideDefaultTOPLanguageRepositoryFactory.create(builder.appRepositoriesModule));
    // Not cached. Each get() builds a new interactor over the shared fave-users repository and
    // bundle repository.
    this.getAllFaveUsersInteractorProvider = GetAllFaveUsersInteractor_Factory.create(provideFaveUsersRepositoryProvider, provideAppAccountsBundleRepositoryProvider, provideRxSchedulersProvider);
    this.bookmarksRepositoryProvider = DoubleCheck.<BookmarksRepository>provider(BookmarksRepository_Factory.create(provideFaveUsersDAOProvider));
    // One orders database. The likes, views and stories order DAOs all capture it, so they share a
    // single instance.
    this.provideOrdersDatabaseProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideOrdersDatabaseFactory.create(builder.appRepositoriesModule, provideApplicationContextProvider));
    this.provideLikesOrdersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideLikesOrdersDAOFactory.create(builder.appRepositoriesModule, provideOrdersDatabaseProvider));
    this.provideViewsOrdersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideViewsOrdersDAOFactory.create(builder.appRepositoriesModule, provideOrdersDatabaseProvider));
    this.provideStoriesOrdersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideStoriesOrdersDAOFactory.create(builder.appRepositoriesModule, provideOrdersDatabaseProvider));
    this.authenticationAppPropertiesProvider = DoubleCheck.<AuthenticationAppProperties>provider(AuthenticationAppProperties_Factory.create());
    this.attachableAccountBufferImplProvider = DoubleCheck.<AttachableAccountBufferImpl>provider(AttachableAccountBufferImpl_Factory.create());
    this.logsProvider = DoubleCheck.<Logs>provider(AppModule_LogsFactory.create(builder.appModule));
  }

}
