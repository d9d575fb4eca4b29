package com.braririx.app.di.app;

import android.content.Context;

import com.torbelia.rxbus.RxBus;
import com.braririx.app.Logs;
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.MvpBundleAccountsPresenterFactoryImpl;
import com.braririx.app.ads.manager.AdsManagerImpl;
import com.braririx.app.analitica.FabricAnalitica;
import com.braririx.app.android.ActivityRouterImpl;
import com.braririx.app.android.AndroidResourcesManager;
import com.braririx.app.api.EntitiesUpdaterFactory;
import com.braririx.app.api.JsMethodResultInterceptorBuilder;
import com.braririx.app.api.JsMethodResultInterceptorFactoryImpl;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.devTools.DevToolsImpl;
import com.braririx.app.di.IComponentsManager;
import com.braririx.app.dialogs.unfollowAttention.UnfollowAttentionDialogFragmentHelper;
import com.braririx.app.earning.EarningManager;
import com.braririx.app.earning.EarningWorkersConductor;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.fragments.authenticationSick.MvpAuthenticationSickPresenterFactoryImpl;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.helpers.ToastHelper;
import com.braririx.app.interactors.CheckAuthenticationHealthStatusInteractorImpl;
import com.braririx.app.interactors.DropAllDataInteractorImpl;
import com.braririx.app.interactors.RefreshAccountsUserPointsInteractorImpl;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractorImpl;
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor;
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperationImpl;
import com.braririx.app.interactors.operation.DropAccountDataOperationImpl;
import com.braririx.app.managers.AccountsDataManagerImpl;
import com.braririx.app.managers.AndroidLockManagerImpl;
import com.braririx.app.managers.AppPreferencesManagerImpl;
import com.braririx.app.managers.DozeModeManagerImpl;
import com.braririx.app.model.properties.AuthenticationAppProperties;
import com.braririx.app.model.suspects.SuspectsDAOHolder;
import com.braririx.app.navigation.CustomRouter;
import com.braririx.app.plugins.SocialMediaPluginImpl;
import com.braririx.app.plugins.UserSupportPluginImpl;
import com.braririx.app.repositories.AccountRatingStorageFactory;
import com.braririx.app.repositories.AccountsBundleStateStorage;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.AppConfigsRepositoryImpl;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepositoryFactory;
import com.braririx.app.repositories.CrystalsTransferTransactionsStorageFactory;
import com.braririx.app.repositories.CurrentAccountUserAccessLevelPropertiesObserverImpl;
import com.braririx.app.repositories.CurrentAccountUserPointsRepositoryImpl;
import com.braririx.app.repositories.FeedRepositoryFactory;
import com.braririx.app.repositories.FeedStorageFactory;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.InviterStatsRepositoryFactory;
import com.braririx.app.repositories.InviterStatsStorageFactory;
import com.braririx.app.repositories.KarmaStateRepositoryFactory;
import com.braririx.app.repositories.KarmaStateStorageFactory;
import com.braririx.app.repositories.KarmaStatisticsRepositoryFactory;
import com.braririx.app.repositories.KarmaStatisticsStorageFactory;
import com.braririx.app.repositories.LocalizedStringsRepository;
import com.braririx.app.repositories.OrdersRepositoryFactory;
import com.braririx.app.repositories.OrdersStorageFactory;
import com.braririx.app.repositories.ReferralSystemScreenStringsRepositoryFactory;
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepositoryFactory;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;
import com.braririx.app.repositories.UserPointsRepositoryFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl;
import com.braririx.app.repositories.accounts.AccountsStorageImpl;
import com.braririx.app.repositories.common.valueStorage.ValueStorageDelegateCreator;
import com.braririx.app.repositories.instagram.BookmarksRepository;
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository;
import com.braririx.app.service.foreground.ForegroundServiceConnector;
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBufferImpl;
import com.braririx.app.storages.instagram.InstPostsDAO;
import com.braririx.app.storages.instagram.InstUsersDAO;
import com.braririx.app.storages.instagram.InstUsersToUsersDAO;
import com.braririx.app.storages.instagram.InstagramDatabase;
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;
import com.braririx.app.storages.instagram.properties.PropertiesDAO;
import com.braririx.app.storages.orders.LikesOrdersDAO;
import com.braririx.app.storages.orders.OrdersDatabase;
import com.braririx.app.storages.orders.StoriesOrdersDAO;
import com.braririx.app.storages.orders.ViewsOrdersDAO;
import com.braririx.app.storages.top.FollowRelationsDAO;
import com.braririx.app.storages.top.TOPDatabase;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.EventBus;
import com.braririx.app.utils.rx.SchedulersProvider;
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

/**
 * Application-wide object graph behind AppComponent. Each dependency is held as a Provider and
 * resolved with get() only when it is needed. Whether a call gets a shared object or a new one
 * depends on the Provider stored in the field, not on the call site. The constructor is private,
 * so instances can only come from builder().
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AuthenticationAppProperties> authenticationAppPropertiesProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<Logs> logsProvider;

  private Provider<ErrorsHandler> errorsHandlerProvider;

  private Provider<AppConfigsRepositoryImpl> appConfigsRepositoryImplProvider;

  private Provider<DefaultTOPLanguagesRepository> provideDefaultTOPLanguageRepositoryProvider;

  private Provider<SchedulersProvider> provideRxSchedulersProvider;

  private Provider<ApiFactory> apiFactoryProvider;

  private Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider;

  private Provider<SuspectsDAOHolder> suspectsDAOHolderProvider;

  private Provider<AccountsStorageImpl> accountsStorageImplProvider;

  private Provider<AccountsRepositoryImpl> accountsRepositoryImplProvider;

  private Provider<AccountsDataManagerImpl> accountsDataManagerImplProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<EarningManager> earningManagerProvider;

  private Provider<EarningWorkersConductor> earningWorkersConductorProvider;

  private Provider<AppPreferencesManagerImpl> appPreferencesManagerImplProvider;

  private Provider<AndroidLockManagerImpl> androidLockManagerImplProvider;

  private Provider<CurrentAccountUserPointsRepositoryImpl> currentAccountUserPointsRepositoryImplProvider;

  private Provider<StateHolderFactory> stateHolderFactoryProvider;

  private Provider<DropAllDataInteractorImpl> dropAllDataInteractorImplProvider;

  private Provider<ForegroundServiceConnector> provideForegroundServiceConnectorProvider;

  private Provider<AppAccountsBundleStateRepository> provideAppAccountsBundleRepositoryProvider;

  private Provider<AndroidResourcesManager> androidResourcesManagerProvider;

  private Provider<UserMessagesBus> provideUserMessagesBusProvider;

  private Provider<Boolean> debugProvider;

  private Provider<DevToolsImpl> devToolsImplProvider;

  private Provider<UserMessagesManager> provideUserMessagesManagerProvider;

  private Provider<ServerPropertiesRepository> provideServerPropertiesRepositoryProvider;

  private Provider<ActivityRouterImpl> activityRouterImplProvider;

  private Provider<AccountsBundleStateStorage> provideAccountsBundleStorageProvider;

  private Provider<com.braririx.app.repositories.BookmarksRepository> provideFaveUsersRepositoryProvider;

  private Provider<ClientAppPropertiesRepository> provideClientAppPropertiesRepositoryProvider;

  private Provider<InstagramRepository> provideInstRepositoryProvider;

  /**
   * Kept as the module object itself rather than wrapped in a Provider like the other fields.
   */
  private AppModule appModule;

  private Provider<InstUsersDAO> provideUsersDAOProvider;

  private Provider<InstPostsDAO> providePostEntityDAOProvider;

  private Provider<InstagramDatabase> providePostsDatabaseProvider;

  private Provider<InstUsersToUsersDAO> provideUsersToUsersDAOProvider;

  private Provider<PropertiesDAO> provideInstPropertiesProvider;

  private Provider<ViewsOrdersDAO> provideViewsOrdersDAOProvider;

  private Provider<StoriesOrdersDAO> provideStoriesOrdersDAOProvider;

  private Provider<LikesOrdersDAO> provideLikesOrdersDAOProvider;

  private Provider<OrdersDatabase> provideOrdersDatabaseProvider;

  private Provider<OrdersStorageFactory> provideOrdersStorageFactoryProvider;

  private Provider<OrdersRepositoryFactory> provideOrdersRepositoryFactoryProvider;

  private Provider<FollowRelationsDAO> provideFollowedUsersDAOProvider;

  private Provider<TOPDatabase> provideFollowedUsersDatabaseProvider;

  private Provider<JsMethodResultInterceptorFactoryImpl> jsMethodResultInterceptorFactoryImplProvider;

  private Provider<RefreshAccountsUserPointsInteractorImpl> refreshAccountsUserPointsInteractorImplProvider;

  private Provider<ToastHelper> provideToastHelperProvider;

  private Provider<LocalizedStringsRepository> provideLocalizedStringsRepositoryProvider;

  private Provider<DropAccountDataOperationImpl> dropAccountDataOperationImplProvider;

  private Provider<UnfollowAttentionDialogFragmentHelper> unfollowAttentionDialogFragmentHelperProvider;

  private Provider<AdsManagerImpl> adsManagerImplProvider;

  private Provider<AttachableAccountBufferImpl> attachableAccountBufferImplProvider;

  private Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private Provider<CurrentAccountUserAccessLevelPropertiesObserverImpl> currentAccountUserAccessLevelPropertiesObserverImplProvider;

  private Provider<FabricAnalitica> fabricAnaliticaProvider;

  private Provider<GetAllFaveUsersInteractor> getAllFaveUsersInteractorProvider;

  private Provider<JsMethodResultInterceptorBuilder> map004$Hiketop__v4_2_0_436_releaseProvider;

  private Provider<AccountRatingStorageFactory> provideAccountRatingStorageFactoryProvider;

  private Provider<ActivityProvider> provideActivityProvider;

  private Provider<ClientPersistentManager> provideClientPersistentManagerProvider;

  private Provider<IComponentsManager> provideComponentsManagerProvider;

  private Provider<CoroutinesPoolsProvider> provideCoroutinesPoolsProvider;

  private Provider<CrystalsTransferTransactionsRepositoryFactory> provideCrystalsTransferTransactionsRepositoryFactoryProvider;

  private Provider<CrystalsTransferTransactionsStorageFactory> provideCrystalsTransferTransactionsStorageFactoryProvider;

  private Provider<String> provideDefaultWebViewUserAgentProvider;

  private Provider<KarmaStatisticsRepositoryFactory> provideEnergyStatisticsRepositoryFactoryProvider;

  private Provider<KarmaStatisticsStorageFactory> provideEnergyStatisticsStorageFactoryProvider;

  private Provider<BookmarksDAO> provideFaveUsersDAOProvider;

  private Provider<FeedRepositoryFactory> provideFeedRepositoryFactoryProvider;

  private Provider<FeedStorageFactory> provideFeedStorageFactoryProvider;

  private Provider<InviterStatsRepositoryFactory> provideInviterStatsRepositoryFactoryProvider;

  private Provider<InviterStatsStorageFactory> provideInviterStatsStorageFactoryProvider;

  private Provider<KarmaStateRepositoryFactory> provideKarmaStateRepositoryFactoryProvider;

  private Provider<KarmaStateStorageFactory> provideKarmaStateStorageFactoryProvider;

  private Provider<NavigatorHolder> provideNavigationHolderProvider;

  private Provider<CustomRouter> provideNavigationRouter2Provider;

  private Provider<ReferralSystemScreenStringsRepositoryFactory> provideReferralSystemScreenStringsRepositoryFactoryProvider;

  private Provider<ReferralSystemScreenStringsStorageFactory> provideReferralSystemScreenStringsStorageFactoryProvider;

  private Provider<UserAccessLevelPropertiesRepositoryFactory> provideUserAccessLevelPropertiesRepositoryFactoryProvider;

  private Provider<UserAccessLevelPropertiesStorageFactory> provideUserAccessLevelPropertiesStorageFactoryProvider;

  private Provider<UserPointsRepositoryFactory> provideUserPointsRepositoryFactoryProvider;

  private Provider<UserPointsStorageFactory> provideUserPointsStorageFactoryProvider;

  private Provider<ValueStorageDelegateCreator> provideValueStorageDelegateCreatorProvider;

  private Provider<RxBus> rxBusProvider;

  private Provider<SwapBundleAccountInteractorImpl> swapBundleAccountInteractorImplProvider;

  /**
   * Every Provider field must be assigned here before any getter or accessor runs. The helper
   * methods below call get() with no null checks, so a field left unset fails with a
   * NullPointerException on first use.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call starts a fresh Builder, so two components built this way do not share their Provider
   * fields.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new plugin on each call. Only the router is taken from its Provider.
   */
  private UserSupportPluginImpl getUserSupportPluginImpl() {
    return new UserSupportPluginImpl(activityRouterImplProvider.get());
  }

  /**
   * Pulls the context, router and preferences manager at call time and wraps them in a new manager
   * on every call. Two results can therefore be distinct objects that still share whatever those
   * three Providers hand out.
   */
  private DozeModeManagerImpl getDozeModeManagerImpl() {
    return new DozeModeManagerImpl(provideApplicationContextProvider.get(), activityRouterImplProvider.get(), appPreferencesManagerImplProvider.get());
  }

  /**
   * Builds a fresh interactor per call. getComponentManager() is called directly instead of
   * through a stored Provider, so it is also evaluated on every call.
   */
  private SwapBundleAccountInteractorImpl getSwapBundleAccountInteractorImpl() {
    return new SwapBundleAccountInteractorImpl(accountsRepositoryImplProvider.get(), accountsDataManagerImplProvider.get(), errorsHandlerProvider.get(), getComponentManager(), activityRouterImplProvider.get());
  }

  /**
   * The accounts repository, the schedulers and the swap interactor are passed as Providers rather
   * than resolved values, so the factory can fetch them later, once per use. The other arguments
   * are resolved once, here. The two raw Provider casts drop the generic type, so the field is
   * accepted whatever type argument the factory's parameter declares. The compiler no longer
   * checks that the supplied objects match, so changing either field's type means checking the
   * factory's expectation by hand.
   */
  private MvpBundleAccountsPresenterFactoryImpl getMvpBundleAccountsPresenterFactoryImpl() {
    return new MvpBundleAccountsPresenterFactoryImpl((Provider) accountsRepositoryImplProvider, provideRxSchedulersProvider, dropAllDataInteractorImplProvider.get(), provideNavigationRouter2Provider.get(), provideAppAccountsBundleRepositoryProvider.get(), getComponentManager(), provideUserPointsStorageFactoryProvider.get(), activityRouterImplProvider.get(), (Provider) swapBundleAccountInteractorImplProvider);
  }

  /**
   * Builds a new operation and a new interactor on every call. Nothing is cached, so one operation
   * is never shared between two interactors.
   */
  private CheckAuthenticationHealthStatusInteractorImpl getCheckAuthenticationHealthStatusInteractorImpl() {
    return new CheckAuthenticationHealthStatusInteractorImpl(new CheckAuthenticationHealthStatusOperationImpl(), schedulersProvider());
  }

  /**
   * Each factory gets its own newly built health-status interactor. The API factory comes from its
   * Provider, and the schedulers come from the component's accessor.
   */
  private MvpAuthenticationSickPresenterFactoryImpl getMvpAuthenticationSickPresenterFactoryImpl() {
    return new MvpAuthenticationSickPresenterFactoryImpl(getCheckAuthenticationHealthStatusInteractorImpl(), apiFactoryProvider.get(), schedulersProvider());
  }

  /**
   * Same shape as getUserSupportPluginImpl: a new plugin per call, built around the router from
   * its Provider.
   */
  private SocialMediaPluginImpl getSocialMediaPluginImpl() {
    return new SocialMediaPluginImpl(activityRouterImplProvider.get());
  }
}
