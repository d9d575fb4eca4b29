package com.braririx.app.di.app;

import android.content.Context;
import com.braririx.app.Logs;
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectBookmarkViewModelFactory;
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel;
import com.braririx.app.activities.viewsTasks.fragments.MvpManualViewTasksPresenter;
import com.braririx.app.ads.manager.AdsManager;
import com.braririx.app.ads.manager.AdsManagerImpl;
import com.braririx.app.analitica.Analitica;
import com.braririx.app.analitica.FabricAnalitica;
import com.braririx.app.android.ActivityRouter;
import com.braririx.app.android.ActivityRouterImpl;
import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.di.account.AccountComponent;
import com.braririx.app.di.account.AccountModule;
import com.braririx.app.di.attachAccount.AttachAccountComponent;
import com.braririx.app.di.manualViewTasks.ManualViewTasksComponent;
import com.braririx.app.di.manualViewTasks.ManualViewTasksModule;
import com.braririx.app.di.manualViewTasks.ManualViewTasksModule_ManualViewTasksInteractorFactory;
import com.braririx.app.di.manualViewTasks.ManualViewTasksModule_ManualViewTasksRepositoryFactory;
import com.braririx.app.di.manualViewTasks.ManualViewTasksModule_ProvideDependencyLifecycleManagerFactory;
import com.braririx.app.di.manualViewTasks.ManualViewTasksModule_ProvideUserMessageScopeFactory;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractor;
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractorImpl;
import com.braririx.app.interactors.GetUserPointsInteractor;
import com.braririx.app.interactors.PingInteractor;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.interactors.authorization.attach.AuthenticateAttachableAccountInteractorImpl;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCaseImpl;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCaseImpl;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationOperationImpl;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations.LoadAuthenticatedDataSuboperationImpl;
import com.braririx.app.interactors.instagram.SetSelectedUserIIDInteractor;
import com.braririx.app.interactors.loadClientappProperties.LoadClientAppPropertiesInteractor;
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperationImpl;
import com.braririx.app.interactors.orders.CreateOrderInteractor;
import com.braririx.app.interactors.profile.LoadStoryBoardInteractor;
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor;
import com.braririx.app.interactors.suspects.CheckSuspectsInteractorImpl;
import com.braririx.app.interactors.telegramIntegration.TelegramIntegrationInteractor;
import com.braririx.app.interactors.useCases.UpdateEntitiesUseCase;
import com.braririx.app.interactors.views.ManualViewTasksInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.model.properties.AuthenticationAppProperties;
import com.braririx.app.mvvm.UserPointsViewModel;
import com.braririx.app.navigation.CustomRouter;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.CheckSuspectsDirectionRepository;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.KarmaStateRepository;
import com.braririx.app.repositories.KarmaStateStorageFactory;
import com.braririx.app.repositories.KarmaStatisticsStorageFactory;
import com.braririx.app.repositories.LocalizedStringsRepository;
import com.braririx.app.repositories.ManualViewTasksRepository;
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository;
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl;
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBufferImpl;
import com.braririx.app.storages.instagram.InstPostsDAO;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * App-wide binding graph. Nested account and per-screen components read these provider fields
 * directly, so any object they take from here comes from this component's providers, not from
 * providers of their own.
 */
public final class DaggerAppComponent implements AppComponent {

  private Provider<KarmaStateStorageFactory> provideKarmaStateStorageFactoryProvider;

  private Provider<KarmaStatisticsStorageFactory> provideEnergyStatisticsStorageFactoryProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<AuthenticationAppProperties> authenticationAppPropertiesProvider;

  private Provider<InstagramRepository> provideInstRepositoryProvider;

  private Provider<InstPostsDAO> providePostEntityDAOProvider;

  private Provider<AppAccountsBundleStateRepository> provideAppAccountsBundleRepositoryProvider;

  private Provider<AccountsRepositoryImpl> accountsRepositoryImplProvider;

  private Provider<UserPointsStorageFactory> provideUserPointsStorageFactoryProvider;

  private Provider<LocalizedStringsRepository> provideLocalizedStringsRepositoryProvider;

  private Provider<UserAccessLevelPropertiesStorageFactory> provideUserAccessLevelPropertiesStorageFactoryProvider;

  private Provider<ReferralSystemScreenStringsStorageFactory> provideReferralSystemScreenStringsStorageFactoryProvider;

  private Provider<StateHolderFactory> stateHolderFactoryProvider;

  private Provider<UserMessagesBus> provideUserMessagesBusProvider;

  private Provider<UserMessagesManager> provideUserMessagesManagerProvider;

  private Provider<ServerPropertiesRepository> provideServerPropertiesRepositoryProvider;

  private Provider<ActivityRouterImpl> activityRouterImplProvider;

  private Provider<ClientAppPropertiesRepository> provideClientAppPropertiesRepositoryProvider;

  private Provider<FabricAnalitica> fabricAnaliticaProvider;

  private Provider<Logs> logsProvider;

  private Provider<CoroutinesPoolsProvider> provideCoroutinesPoolsProvider;

  private Provider<AttachableAccountBufferImpl> attachableAccountBufferImplProvider;

  private Provider<AdsManagerImpl> adsManagerImplProvider;

  private Provider<SchedulersProvider> provideRxSchedulersProvider;

  /**
   * Kept because some bindings call module methods directly on each request, such as the UI and IO
   * schedulers used when attaching an account.
   */
  private AppModule appModule;

  private Provider<ApiFactory> apiFactoryProvider;

  /**
   * Account-level graph. It reads this class's own providers and the enclosing app component's
   * providers, and it hosts the manual-view-tasks and attach-account graphs.
   */
  private final class AccountComponentImpl implements AccountComponent {
    private Provider<CheckSuspectsDirectionRepository> provideCheckSuspectsDirectionRepositoryProvider;

    private Provider<KarmaStateRepository> karmaStateRepositoryProvider;

    private Provider<CheckSuspectsInteractorImpl> checkSuspectsInteractorImplProvider;

    private Provider<ReferralSystemScreenStringsRepository> provideReferralSystemScreenStringsRepositoryProvider;

    private Provider<AccountInfo> provideAccountProvider;

    private Provider<Api> provideApiProvider;

    private Provider<AccountsBundleStateRepository> provideAccountsBundleRepositoryProvider;

    private Provider<UserPointsRepository> userPointsRepositoryProvider;

    private Provider<ConsumeRewardsForReferralsInteractorImpl> consumeRewardsForReferralsInteractorImplProvider;

    private Provider<EntitiesUpdater> provideEntitiesUpdaterProvider;

    private Provider<DependencyLifecycleManager> provideDependencyLifecycleManagerProvider;

    private Provider<TelegramIntegrationInteractor> provideTelegramIntegrationInteractorProvider;

    private Provider<PingInteractor> pingInteractorProvider;

    private AccountModule accountModule;

    @Override
    public SelectTOPUserLanguageViewModel newSelectTOPUserLanguageViewModel() {
      // Nothing is cached here, so the module is asked again on every call. A null from the module
      // throws NullPointerException instead of reaching the caller.
      return Preconditions.checkNotNull(accountModule.provideSelectTOPUserLanguageViewModel(getSelectTOPUserLanguageInteractor(), getGetAvailableTOPLanguagesInteractor(), provideUserMessagesBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SelectBookmarkViewModelFactory newSelectBookmarkViewModelFactory() {
      return Preconditions.checkNotNull(accountModule.provideSelectTOPTargetUserViewModel(provideUserMessagesBusProvider.get(), getGetBookmarksInteractor(), getSelectBookmarkInteractor(), getDeleteBookmarkedInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserMessagesBus userMessageBus() {
      return provideUserMessagesBusProvider.get();
    }

    @Override
    public UserMessagesManager userMessageManager() {
      return provideUserMessagesManagerProvider.get();
    }

    @Override
    public SchedulersProvider schedulersProvider() {
      // Delegates to the enclosing app component, so account callers get the same scheduler source
      // as app callers.
      return DaggerAppComponent.this.schedulersProvider();
    }

    @Override
    public AdsManager adsManager() {
      return adsManagerImplProvider.get();
    }

    @Override
    public ConsumeRewardsForReferralsInteractor consumeRewardsForReferralsInteractor() {
      return consumeRewardsForReferralsInteractorImplProvider.get();
    }

    @Override
    public UserPointsViewModel userPointsViewModel() {
      return Preconditions.checkNotNull(accountModule.providerUserPointsViewModel(getGetUserPointsInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UpdateEntitiesUseCase updateEntitiesUseCase() {
      return Preconditions.checkNotNull(accountModule.provideUpdateEntitiesUseCase(provideApiProvider.get(), provideEntitiesUpdaterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SetSelectedUserIIDInteractor setSelectedUserIIDInteractor() {
      // A new interactor is built on every call.
      return new SetSelectedUserIIDInteractor(getSetSelectedUserIIDUseCase());
    }

    @Override
    public LoadStoryBoardInteractor loadStoryBoardInteractor() {
      return Preconditions.checkNotNull(accountModule.provideLoadStoryBoardInteractor(provideApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CreateOrderInteractor createOrderInteractor() {
      // Argument order must match the module method's parameters. Values of the same type would
      // still compile if swapped.
      return Preconditions.checkNotNull(accountModule.provideCreateLikesOrderInteractor(provideApiProvider.get(), provideAccountProvider.get(), fabricAnaliticaProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.getOrdersGateway(), provideEntitiesUpdaterProvider.get(), provideUserMessagesBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetUserPointsInteractor getGetUserPointsInteractor() {
      return Preconditions.checkNotNull(accountModule.provideGetUserPointsInteractor(userPointsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public KarmaStateRepository getKarmaStateRepository() {
      return karmaStateRepositoryProvider.get();
    }

    @Override
    public EntitiesUpdater getEntitiesUpdater() {
      return provideEntitiesUpdaterProvider.get();
    }

    @Override
    public UserPointsStorageFactory getUserPointsStorageFactory() {
      return provideUserPointsStorageFactoryProvider.get();
    }

    @Override
    public KarmaStatisticsStorageFactory getKarmaStatisticsStorageFactory() {
      return provideEnergyStatisticsStorageFactoryProvider.get();
    }

    @Override
    public KarmaStateStorageFactory getKarmaStateStorageFactory() {
      return provideKarmaStateStorageFactoryProvider.get();
    }

    @Override
    public ActivityRouter getActivityRouter() {
      return activityRouterImplProvider.get();
    }

    @Override
    public Analitica getAnalitica() {
      return fabricAnaliticaProvider.get();
    }

    @Override
    public CheckSuspectsDirectionRepository getCheckSuspectsDirectionRepository() {
      return provideCheckSuspectsDirectionRepositoryProvider.get();
    }

    @Override
    public CheckSuspectsInteractor getCheckSuspectsInteractor() {
      return checkSuspectsInteractorImplProvider.get();
    }

    @Override
    public ReferralSystemScreenStringsRepository getReferralSystemScreenStringsRepository() {
      return provideReferralSystemScreenStringsRepositoryProvider.get();
    }

    @Override
    public TelegramIntegrationInteractor getTelegramIntegrationInteractor() {
      return provideTelegramIntegrationInteractorProvider.get();
    }

    @Override
    public PingInteractor getPingInteractor() {
      return pingInteractorProvider.get();
    }

    /**
     * Per-screen graph nested in one account graph. Its DoubleCheck-wrapped providers yield one
     * instance per instance of this component.
     */
    private final class ManualViewTasksComponentImpl implements ManualViewTasksComponent {
      private Provider<ManualViewTasksInteractor> manualViewTasksInteractorProvider;

      private ManualViewTasksModule manualViewTasksModule;

      private Provider<ManualViewTasksRepository> manualViewTasksRepositoryProvider;

      /**
       * This field shadows the account component's field of the same name. Inside this class,
       * every use of the name refers to this screen-level manager.
       */
      private Provider<DependencyLifecycleManager> provideDependencyLifecycleManagerProvider;

      /**
       * Not wrapped in DoubleCheck, so each get() calls the module again.
       */
      private Provider<String> provideUserMessageScopeProvider;

      private ManualViewTasksComponentImpl(ManualViewTasksComponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Assignment order matters. Each factory captures the provider objects at create() time, so
       * the repository, message-scope and lifecycle providers must be assigned before the
       * interactor factory that takes them. A field still null at that point would be captured as
       * null.
       */
      private void initialize(ManualViewTasksComponentBuilder builder) {
        this.manualViewTasksModule = builder.manualViewTasksModule;
        // The API and entities-updater providers come from the enclosing account component, so the
        // repository is tied to the current account.
        this.manualViewTasksRepositoryProvider = DoubleCheck.provider(ManualViewTasksModule_ManualViewTasksRepositoryFactory.create(builder.manualViewTasksModule, provideApiProvider, provideEntitiesUpdaterProvider));
        this.provideUserMessageScopeProvider = ManualViewTasksModule_ProvideUserMessageScopeFactory.create(builder.manualViewTasksModule);
        this.provideDependencyLifecycleManagerProvider = DoubleCheck.provider(ManualViewTasksModule_ProvideDependencyLifecycleManagerFactory.create(builder.manualViewTasksModule));
        this.manualViewTasksInteractorProvider = DoubleCheck.provider(ManualViewTasksModule_ManualViewTasksInteractorFactory.create(builder.manualViewTasksModule, manualViewTasksRepositoryProvider, stateHolderFactoryProvider, fabricAnaliticaProvider, provideUserMessagesBusProvider, activityRouterImplProvider, provideApplicationContextProvider, provideRxSchedulersProvider, provideCoroutinesPoolsProvider, provideUserMessagesManagerProvider, provideUserMessageScopeProvider, provideDependencyLifecycleManagerProvider));
      }

      @Override
      public MvpManualViewTasksPresenter newMvpManualViewTasksPresenter() {
        // A new presenter is created per call. It shares the interactor cached in this component,
        // and the user-points repository comes from the enclosing account graph.
        return new MvpManualViewTasksPresenter(Preconditions.checkNotNull(manualViewTasksModule.provideUserMessageScope(), "Cannot return null from a non-@Nullable @Provides method"), userPointsRepositoryProvider.get(), manualViewTasksInteractorProvider.get(), provideUserMessagesManagerProvider.get());
      }

      @Override
      public Analitica getAnalitica() {
        return fabricAnaliticaProvider.get();
      }

      @Override
      public DependencyLifecycleManager getDependencyLifecycleManager() {
        // Returns this component's own lifecycle manager, not the account-level one, because of
        // the shadowed field name.
        return provideDependencyLifecycleManagerProvider.get();
      }
    }

    private final class ManualViewTasksComponentBuilder implements ManualViewTasksComponent.Builder {
      private ManualViewTasksModule manualViewTasksModule;

      @Override
      public ManualViewTasksComponent build() {
        // If no module was supplied, a default ManualViewTasksModule is used, so build() never
        // passes a null module on.
        if (manualViewTasksModule == null) {
          this.manualViewTasksModule = new ManualViewTasksModule();
        }
        return new ManualViewTasksComponentImpl(this);
      }
    }

    /**
     * Builds the authentication chain for attaching another account. Every helper below creates
     * new instances on each call, and only the provider-backed arguments may be shared.
     */
    private final class AttachAccountComponentImpl implements AttachAccountComponent {
      private Provider<CustomRouter> provideLocalRouterProvider;

      private AttachAccountComponentImpl(AttachAccountComponentBuilder builder) {
        initialize(builder);
      }

      private LoadClientAppPropertiesInteractor getLoadClientAppPropertiesInteractor() {
        // The UI scheduler goes first and the IO scheduler second, matching the constructor's
        // parameter order. Both are requested from the app module on every call, and a null from
        // either throws NullPointerException.
        return new LoadClientAppPropertiesInteractor(Preconditions.checkNotNull(appModule.provideUIScheduler(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(appModule.provideIOScheduler(), "Cannot return null from a non-@Nullable @Provides method"), authenticationAppPropertiesProvider.get(), apiFactoryProvider.get(), fabricAnaliticaProvider.get());
      }

      private PreservationAccountDataUseCaseImpl getPreservationAccountDataUseCaseImpl() {
        // This step uses the app-level accounts-bundle repository
        // (provideAppAccountsBundleRepositoryProvider). The interactor below uses the
        // account-level one, and the similar names are easy to swap.
        return new PreservationAccountDataUseCaseImpl(providePostEntityDAOProvider.get(), accountsRepositoryImplProvider.get(), provideInstRepositoryProvider.get(), provideAppAccountsBundleRepositoryProvider.get(), provideUserPointsStorageFactoryProvider.get(), provideLocalizedStringsRepositoryProvider.get(), provideUserAccessLevelPropertiesStorageFactoryProvider.get(), provideReferralSystemScreenStringsStorageFactoryProvider.get());
      }

      private PrepareCurrentAccountUseCaseImpl getPrepareCurrentAccountUseCaseImpl() {
        // getComponentManager() is taken from the enclosing component, so preparing the current
        // account works against the shared component manager.
        return new PrepareCurrentAccountUseCaseImpl(accountsRepositoryImplProvider.get(), getComponentManager());
      }

      private ServerAuthenticationOperationImpl getServerAuthenticationOperationImpl() {
        // The suboperation and health-check operation are constructed directly. Each
        // authentication operation therefore gets its own instances of them.
        return new ServerAuthenticationOperationImpl(apiFactoryProvider.get(), new LoadAuthenticatedDataSuboperationImpl(), new CheckAuthenticationHealthStatusOperationImpl(), logsProvider.get(), provideClientAppPropertiesRepositoryProvider.get(), provideServerPropertiesRepositoryProvider.get());
      }

      private AuthenticateAttachableAccountInteractorImpl getAuthenticateAttachableAccountInteractorImpl() {
        // Each call builds a full new chain of preservation, preparation and server-authentication
        // steps. Only the buffer, analytics, schedulers and repository are shared through
        // providers or the enclosing component.
        return new AuthenticateAttachableAccountInteractorImpl(attachableAccountBufferImplProvider.get(), fabricAnaliticaProvider.get(), DaggerAppComponent.this.schedulersProvider(), provideAccountsBundleRepositoryProvider.get(), getPreservationAccountDataUseCaseImpl(), getPrepareCurrentAccountUseCaseImpl(), getServerAuthenticationOperationImpl());
      }
    }
  }
}
