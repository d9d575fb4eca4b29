package com.braririx.app.di.app;

import com.torbelia.rxbus.RxBus;
import com.braririx.app.activities.logout.MvpLogoutPresenter;
import com.braririx.app.activities.main.MainActivity;
import com.braririx.app.activities.main.MainActivity_MembersInjector;
import com.braririx.app.activities.main.MvpMainPresenter;
import com.braririx.app.activities.main.fragments.tabs.posts.ProfileFragment;
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.MvpBundleAccountsPresenter;
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.MvpBundleAccountsPresenterFactory;
import com.braririx.app.ads.manager.AdsManager;
import com.braririx.app.ads.manager.AdsManagerImpl;
import com.braririx.app.analitica.Analitica;
import com.braririx.app.analitica.FabricAnalitica;
import com.braririx.app.android.ActivityRouter;
import com.braririx.app.android.ActivityRouterImpl;
import com.braririx.app.android.AndroidResourcesManager;
import com.braririx.app.android.ResourcesManager;
import com.braririx.app.api.EntitiesUpdaterFactory;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.devTools.DevTools;
import com.braririx.app.devTools.DevToolsImpl;
import com.braririx.app.di.IComponentsManager;
import com.braririx.app.di.account.AccountComponent;
import com.braririx.app.di.authentication.AuthenticationComponent;
import com.braririx.app.di.reauthentication.ReauthenticationComponent;
import com.braririx.app.di.tabs.TabsContainerComponent;
import com.braririx.app.di.tabs.TabsContainerModule;
import com.braririx.app.dialogs.rateMe.RateMeDialogHelper;
import com.braririx.app.dialogs.unfollowAttention.UnfollowAttentionDialogFragmentHelper;
import com.braririx.app.earning.EarningManager;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.fragments.authenticationSick.MvpAuthenticationSickPresenterFactory;
import com.braririx.app.helpers.ToastHelper;
import com.braririx.app.interactors.DropAllDataInteractor;
import com.braririx.app.interactors.DropAllDataInteractorImpl;
import com.braririx.app.interactors.RefreshAccountsUserPointsInteractorImpl;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor;
import com.braririx.app.managers.AccountsDataManager;
import com.braririx.app.managers.AccountsDataManagerImpl;
import com.braririx.app.managers.AndroidLockManager;
import com.braririx.app.managers.AndroidLockManagerImpl;
import com.braririx.app.managers.AppPreferencesManager;
import com.braririx.app.managers.AppPreferencesManagerImpl;
import com.braririx.app.managers.DozeModeManager;
import com.braririx.app.navigation.CustomRouter;
import com.braririx.app.plugins.SocialMediaPlugin;
import com.braririx.app.plugins.UserSupportPlugin;
import com.braririx.app.repositories.AccountRatingStorageFactory;
import com.braririx.app.repositories.AccountsBundleStateStorage;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.AppConfigsRepository;
import com.braririx.app.repositories.AppConfigsRepositoryImpl;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepositoryFactory;
import com.braririx.app.repositories.CurrentAccountUserAccessLevelPropertiesObserverImpl;
import com.braririx.app.repositories.CurrentAccountUserPointsRepositoryImpl;
import com.braririx.app.repositories.FeedRepositoryFactory;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.InviterStatsRepositoryFactory;
import com.braririx.app.repositories.KarmaStateRepositoryFactory;
import com.braririx.app.repositories.KarmaStateStorageFactory;
import com.braririx.app.repositories.KarmaStatisticsRepositoryFactory;
import com.braririx.app.repositories.KarmaStatisticsStorageFactory;
import com.braririx.app.repositories.LocalizedStringsRepository;
import com.braririx.app.repositories.OrdersRepositoryFactory;
import com.braririx.app.repositories.ReferralSystemScreenStringsRepositoryFactory;
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepositoryFactory;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;
import com.braririx.app.repositories.UserPointsRepositoryFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl;
import com.braririx.app.service.foreground.ForegroundServiceConnector;
import com.braririx.app.storages.instagram.InstPostsDAO;
import com.braririx.app.storages.instagram.InstUsersDAO;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.EventBus;
import com.braririx.app.utils.rx.SchedulersProvider;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

/**
 * Implements AppComponent by handing out objects from the Provider fields or by calling appModule
 * directly. A Provider field returns whatever its get() yields, so whether callers share one
 * instance depends on how that provider was built, not on the getters here.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<AccountsDataManagerImpl> accountsDataManagerImplProvider;
    private Provider<AccountsRepositoryImpl> accountsRepositoryImplProvider;
    private Provider<ActivityRouterImpl> activityRouterImplProvider;
    private Provider<AdsManagerImpl> adsManagerImplProvider;
    private Provider<AndroidLockManagerImpl> androidLockManagerImplProvider;
    private Provider<AndroidResourcesManager> androidResourcesManagerProvider;
    private Provider<ApiFactory> apiFactoryProvider;
    private Provider<AppConfigsRepositoryImpl> appConfigsRepositoryImplProvider;
    /**
     * Used for direct calls on every request, with no caching in this class.
     * getComponentManager(), getRxBus() and schedulersProvider() each go to the module every time
     * they are called.
     */
    private AppModule appModule;
    private Provider<AppPreferencesManagerImpl> appPreferencesManagerImplProvider;
    private Provider<CurrentAccountUserAccessLevelPropertiesObserverImpl> currentAccountUserAccessLevelPropertiesObserverImplProvider;
    private Provider<CurrentAccountUserPointsRepositoryImpl> currentAccountUserPointsRepositoryImplProvider;
    private Provider<DevToolsImpl> devToolsImplProvider;
    private Provider<DropAllDataInteractorImpl> dropAllDataInteractorImplProvider;
    private Provider<EarningManager> earningManagerProvider;
    private Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider;
    private Provider<FabricAnalitica> fabricAnaliticaProvider;
    private Provider<AccountRatingStorageFactory> provideAccountRatingStorageFactoryProvider;
    private Provider<AccountsBundleStateStorage> provideAccountsBundleStorageProvider;
    private Provider<ActivityProvider> provideActivityProvider;
    private Provider<AppAccountsBundleStateRepository> provideAppAccountsBundleRepositoryProvider;
    private Provider<ClientAppPropertiesRepository> provideClientAppPropertiesRepositoryProvider;
    private Provider<CoroutinesPoolsProvider> provideCoroutinesPoolsProvider;
    private Provider<CrystalsTransferTransactionsRepositoryFactory> provideCrystalsTransferTransactionsRepositoryFactoryProvider;
    private Provider<KarmaStatisticsRepositoryFactory> provideEnergyStatisticsRepositoryFactoryProvider;
    private Provider<KarmaStatisticsStorageFactory> provideEnergyStatisticsStorageFactoryProvider;
    private Provider<EventBus> provideEventBusProvider;
    private Provider<com.braririx.app.repositories.BookmarksRepository> provideFaveUsersRepositoryProvider;
    private Provider<FeedRepositoryFactory> provideFeedRepositoryFactoryProvider;
    private Provider<ForegroundServiceConnector> provideForegroundServiceConnectorProvider;
    private Provider<InstagramRepository> provideInstRepositoryProvider;
    private Provider<InviterStatsRepositoryFactory> provideInviterStatsRepositoryFactoryProvider;
    private Provider<KarmaStateRepositoryFactory> provideKarmaStateRepositoryFactoryProvider;
    private Provider<KarmaStateStorageFactory> provideKarmaStateStorageFactoryProvider;
    private Provider<LocalizedStringsRepository> provideLocalizedStringsRepositoryProvider;
    private Provider<NavigatorHolder> provideNavigationHolderProvider;
    private Provider<CustomRouter> provideNavigationRouter2Provider;
    private Provider<OrdersRepositoryFactory> provideOrdersRepositoryFactoryProvider;
    private Provider<InstPostsDAO> providePostEntityDAOProvider;
    private Provider<ReferralSystemScreenStringsRepositoryFactory> provideReferralSystemScreenStringsRepositoryFactoryProvider;
    private Provider<ReferralSystemScreenStringsStorageFactory> provideReferralSystemScreenStringsStorageFactoryProvider;
    private Provider<ServerPropertiesRepository> provideServerPropertiesRepositoryProvider;
    private Provider<ToastHelper> provideToastHelperProvider;
    private Provider<UserAccessLevelPropertiesRepositoryFactory> provideUserAccessLevelPropertiesRepositoryFactoryProvider;
    private Provider<UserAccessLevelPropertiesStorageFactory> provideUserAccessLevelPropertiesStorageFactoryProvider;
    private Provider<UserMessagesBus> provideUserMessagesBusProvider;
    private Provider<UserMessagesManager> provideUserMessagesManagerProvider;
    private Provider<UserPointsRepositoryFactory> provideUserPointsRepositoryFactoryProvider;
    private Provider<UserPointsStorageFactory> provideUserPointsStorageFactoryProvider;
    private Provider<InstUsersDAO> provideUsersDAOProvider;
    private Provider<RefreshAccountsUserPointsInteractorImpl> refreshAccountsUserPointsInteractorImplProvider;
    private Provider<UnfollowAttentionDialogFragmentHelper> unfollowAttentionDialogFragmentHelperProvider;

    /**
     * Only the user support plugin is set on the activity. Any other member MainActivity expects
     * must be obtained some other way.
     */
    @Override
    public void inject(MainActivity activity) {
        injectMainActivity(activity);
    }

    @Override
    public IComponentsManager getComponentManager() {
        // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if
        // the module returns null. The failure surfaces at the caller, not when the component is
        // built.
        return Preconditions.checkNotNull(appModule.provideComponentsManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RxBus getRxBus() {
        // The same null rule applies: a null from appModule.rxBus() fails here with a
        // NullPointerException.
        return Preconditions.checkNotNull(appModule.rxBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ResourcesManager resourceManager() {
        return androidResourcesManagerProvider.get();
    }

    @Override
    public CoroutinesPoolsProvider coroutinesPools() {
        return provideCoroutinesPoolsProvider.get();
    }

    @Override
    public DropAllDataInteractor getDropAllDataInteractor() {
        return dropAllDataInteractorImplProvider.get();
    }

    @Override
    public CustomRouter getRouter() {
        return provideNavigationRouter2Provider.get();
    }

    @Override
    public NavigatorHolder getNavigationHolder() {
        return provideNavigationHolderProvider.get();
    }

    @Override
    public AppAccountsBundleStateRepository getAccountsBundleStateRepository() {
        return provideAppAccountsBundleRepositoryProvider.get();
    }

    @Override
    public ApiFactory getApiFactory() {
        return apiFactoryProvider.get();
    }

    @Override
    public EntitiesUpdaterFactory getEntitiesUpdaterFactory() {
        return entitiesUpdaterFactoryProvider.get();
    }

    @Override
    public ActivityRouter activityRouter() {
        return activityRouterImplProvider.get();
    }

    @Override
    public UserMessagesBus userMessagesBus() {
        return provideUserMessagesBusProvider.get();
    }

    @Override
    public UserMessagesManager userMessagesManager() {
        return provideUserMessagesManagerProvider.get();
    }

    @Override
    public AppPreferencesManager appPreferencesManager() {
        return appPreferencesManagerImplProvider.get();
    }

    /**
     * A new StateHolderFactory is built on each call, wrapping whatever SchedulersProvider the
     * module returns at that moment. Two callers never share a factory object.
     */
    @Override
    public StateHolderFactory stateHolderFactory() {
        return new StateHolderFactory(schedulersProvider());
    }

    @Override
    public DevTools devTools() {
        return devToolsImplProvider.get();
    }

    @Override
    public Analitica analitica() {
        return fabricAnaliticaProvider.get();
    }

    @Override
    public DozeModeManager dozeModeManager() {
        return getDozeModeManagerImpl();
    }

    @Override
    public AccountsDataManager accountDataManager() {
        return accountsDataManagerImplProvider.get();
    }

    @Override
    public ToastHelper toastHelper() {
        return provideToastHelperProvider.get();
    }

    @Override
    public ActivityProvider activityProvider() {
        return provideActivityProvider.get();
    }

    @Override
    public AdsManager adsManager() {
        return adsManagerImplProvider.get();
    }

    @Override
    public Provider<AdsManager> adsManagerProvider() {
        // The implementation provider is exposed under its interface type.
        return (Provider<AdsManager>) (Provider) adsManagerImplProvider;
    }

    @Override
    public SchedulersProvider schedulersProvider() {
        // Called by several methods in this class, so each of them asks the module again. A null
        // result throws NullPointerException here.
        return Preconditions.checkNotNull(appModule.provideRxSchedulers(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A fresh helper is built on every call. Only the ActivityRouterImpl it receives comes from
     * the shared provider.
     */
    @Override
    public RateMeDialogHelper rateMeDialogHelper() {
        return new RateMeDialogHelper(activityRouterImplProvider.get());
    }

    @Override
    public EventBus eventBus() {
        return provideEventBusProvider.get();
    }

    @Override
    public ForegroundServiceConnector getForegroundServiceConnector() {
        return provideForegroundServiceConnectorProvider.get();
    }

    @Override
    public InstUsersDAO instagramUserInfoDAO() {
        return provideUsersDAOProvider.get();
    }

    @Override
    public InstPostsDAO postsDAO() {
        return providePostEntityDAOProvider.get();
    }

    @Override
    public UnfollowAttentionDialogFragmentHelper unfollowAttentionDialogFragmentHelper() {
        return unfollowAttentionDialogFragmentHelperProvider.get();
    }

    /**
     * Each call returns a new, independent builder, so state set on one builder never leaks into
     * another. The same holds for the three builder methods below.
     */
    @Override
    public AccountComponent.Builder accountComponent() {
        return new AccountComponentBuilder();
    }

    @Override
    public ReauthenticationComponent.Builder reauthenticationComponent() {
        return new ReauthenticationComponentBuilder();
    }

    @Override
    public AuthenticationComponent.Builder authenticationComponent() {
        return new AuthenticationComponentBuilder();
    }

    @Override
    public TabsContainerComponent.Builder tabsContainerComponent() {
        return new TabsContainerComponentBuilder();
    }

    /**
     * A new presenter is built on every call. Its dependencies are read at this moment, in the
     * constructor's argument order, so reordering the arguments must follow the constructor
     * signature.
     */
    @Override
    public MvpLogoutPresenter newMvpLogoutPresenter() {
        return new MvpLogoutPresenter(dropAllDataInteractorImplProvider.get(), getComponentManager(),
                schedulersProvider(), activityRouterImplProvider.get(), earningManagerProvider.get());
    }

    /**
     * A new presenter is built on each call. The schedulers and the component manager come
     * straight from appModule, while the rest are read from providers.
     */
    @Override
    public MvpMainPresenter newMvpMainPresenter() {
        return new MvpMainPresenter(accountsRepositoryImplProvider.get(), schedulersProvider(), getComponentManager(),
                provideUserPointsStorageFactoryProvider.get(), currentAccountUserPointsRepositoryImplProvider.get(),
                currentAccountUserAccessLevelPropertiesObserverImplProvider.get(), getSwapBundleAccountInteractorImpl(),
                refreshAccountsUserPointsInteractorImplProvider.get());
    }

    @Override
    public MvpBundleAccountsPresenterFactory getMvpBundleAccountsPresenterFactory() {
        return getMvpBundleAccountsPresenterFactoryImpl();
    }

    @Override
    public AccountsRepository accountsRepository() {
        return accountsRepositoryImplProvider.get();
    }

    @Override
    public ClientAppPropertiesRepository clientAppPropertiesRepository() {
        return provideClientAppPropertiesRepositoryProvider.get();
    }

    @Override
    public ServerPropertiesRepository serverPropertiesRepository() {
        return provideServerPropertiesRepositoryProvider.get();
    }

    @Override
    public AppConfigsRepository appConfigsRepository() {
        return appConfigsRepositoryImplProvider.get();
    }

    @Override
    public AccountsBundleStateStorage getAccountsBundleStateStorage() {
        return provideAccountsBundleStorageProvider.get();
    }

    @Override
    public UserPointsStorageFactory userPointsStorageFactory() {
        return provideUserPointsStorageFactoryProvider.get();
    }

    @Override
    public UserAccessLevelPropertiesStorageFactory userAccessLevelPropertiesStorageFactory() {
        return provideUserAccessLevelPropertiesStorageFactoryProvider.get();
    }

    @Override
    public KarmaStateStorageFactory karmaStateStorageFactory() {
        return provideKarmaStateStorageFactoryProvider.get();
    }

    @Override
    public KarmaStatisticsStorageFactory karmaStatisticsStorageFactory() {
        return provideEnergyStatisticsStorageFactoryProvider.get();
    }

    @Override
    public AccountRatingStorageFactory accountRatingStorageFactory() {
        return provideAccountRatingStorageFactoryProvider.get();
    }

    @Override
    public UserPointsRepositoryFactory userPointsRepositoryFactory() {
        return provideUserPointsRepositoryFactoryProvider.get();
    }

    @Override
    public UserAccessLevelPropertiesRepositoryFactory userAccessLevelPropertiesRepositoryFactory() {
        return provideUserAccessLevelPropertiesRepositoryFactoryProvider.get();
    }

    @Override
    public FeedRepositoryFactory feedRepositoryFactory() {
        return provideFeedRepositoryFactoryProvider.get();
    }

    @Override
    public OrdersRepositoryFactory ordersRepositoryFactory() {
        return provideOrdersRepositoryFactoryProvider.get();
    }

    @Override
    public KarmaStatisticsRepositoryFactory energyStatisticsRepositoryFactory() {
        return provideEnergyStatisticsRepositoryFactoryProvider.get();
    }

    @Override
    public InviterStatsRepositoryFactory inviterStatsRepositoryFactory() {
        return provideInviterStatsRepositoryFactoryProvider.get();
    }

    @Override
    public CrystalsTransferTransactionsRepositoryFactory crystalsTransfersTransactionsRepositoryFactory() {
        return provideCrystalsTransferTransactionsRepositoryFactoryProvider.get();
    }

    @Override
    public KarmaStateRepositoryFactory karmaStateRepositoryFactory() {
        return provideKarmaStateRepositoryFactoryProvider.get();
    }

    @Override
    public ReferralSystemScreenStringsStorageFactory getReferralSystemScreenStringsStorageFactory() {
        return provideReferralSystemScreenStringsStorageFactoryProvider.get();
    }

    @Override
    public ReferralSystemScreenStringsRepositoryFactory getReferralSystemScreenStringsRepositoryFactory() {
        return provideReferralSystemScreenStringsRepositoryFactoryProvider.get();
    }

    @Override
    public MvpAuthenticationSickPresenterFactory mvpAuthenticationSickPresenterFactory() {
        return getMvpAuthenticationSickPresenterFactoryImpl();
    }

    @Override
    public UserSupportPlugin userSupportPlugin() {
        return getUserSupportPluginImpl();
    }

    @Override
    public SocialMediaPlugin socialMediaPlugin() {
        return getSocialMediaPluginImpl();
    }

    /**
     * A new interactor is built on each call. The bookmarks and bundle repositories come from
     * providers, and the schedulers come from the module.
     */
    @Override
    public GetAllFaveUsersInteractor getGetAllFaveUsersInteractor() {
        return new GetAllFaveUsersInteractor(provideFaveUsersRepositoryProvider.get(),
                provideAppAccountsBundleRepositoryProvider.get(), schedulersProvider());
    }

    @Override
    public InstagramRepository getInstagramRepository() {
        return provideInstRepositoryProvider.get();
    }

    @Override
    public EarningManager getEarningManager() {
        return earningManagerProvider.get();
    }

    @Override
    public AndroidLockManager getLockManager() {
        return androidLockManagerImplProvider.get();
    }

    @Override
    public LocalizedStringsRepository getLocalizedStringsRepository() {
        return provideLocalizedStringsRepositoryProvider.get();
    }

    /**
     * Sets only the user support plugin. It returns the same activity so the call can be chained,
     * but inject(MainActivity) ignores the result.
     */
    private MainActivity injectMainActivity(MainActivity activity) {
        MainActivity_MembersInjector.injectUserSupportPlugin(activity, getUserSupportPluginImpl());
        return activity;
    }

    /**
     * Intentionally empty: calling it injects nothing into the presenter. The same applies to the
     * ProfileFragment and MvpBundleAccountsPresenter overloads below.
     */
    @Override
    public void inject(MvpMainPresenter presenter) {}

    @Override
    public void inject(ProfileFragment fragment) {}

    @Override
    public void inject(MvpBundleAccountsPresenter presenter) {}

    /**
     * Inner, non-static class so it can reach the enclosing component's state. It keeps its own
     * reference to the module taken from the builder.
     */
    private final class TabsContainerComponentImpl implements TabsContainerComponent {
        private TabsContainerModule tabsContainerModule;

        /**
         * All setup runs through initialize, so a component is never used before its module is
         * copied in.
         */
        private TabsContainerComponentImpl(TabsContainerComponentBuilder builder) {
            initialize(builder);
        }

        /**
         * The module reference is copied once. Replacing the builder's module afterwards does not
         * affect an already built component.
         */
        private void initialize(TabsContainerComponentBuilder builder) {
            tabsContainerModule = builder.tabsContainerModule;
        }

        /**
         * Each call asks the module again, with no caching in this class. A null router throws
         * NullPointerException with the message below.
         */
        @Override
        public CustomRouter router() {
            return Preconditions.checkNotNull(tabsContainerModule.provideRouter(),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Collects the single required module before build(). Reusing one builder for several build()
     * calls gives components that share that module object.
     */
    private final class TabsContainerComponentBuilder implements TabsContainerComponent.Builder {
        private TabsContainerModule tabsContainerModule;

        /**
         * The module is mandatory. Building without calling module(...) first fails fast, instead
         * of failing later on the first router() call.
         */
        @Override
        public TabsContainerComponent build() {
            if (tabsContainerModule == null) {
                // The message names the missing module by its canonical class name.
                throw new IllegalStateException(TabsContainerModule.class.getCanonicalName() + " must be set");
            }
            return new TabsContainerComponentImpl(this);
        }

        @Override
        public TabsContainerComponentBuilder module(TabsContainerModule module) {
            // A null module is rejected right away with a NullPointerException. Calling
            // module(...) again replaces the previous value.
            tabsContainerModule = Preconditions.checkNotNull(module);
            // Returns this builder, typed as the concrete class, so calls can be chained.
            return this;
        }
    }
}
