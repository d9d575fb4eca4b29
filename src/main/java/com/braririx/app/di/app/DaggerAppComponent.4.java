package com.braririx.app.di.app;

import com.torbelia.rxbus.RxBus;
import com.braririx.app.Logs;
import com.braririx.app.activities.authentication.fragments.serverAuthentication.MvpServerAuthenticationPresenterFactory;
import com.braririx.app.activities.authentication.fragments.serverAuthentication.MvpServerAuthenticationPresenterFactoryImpl;
import com.braririx.app.activities.authentication.fragments.specifyInviter.MvpSpecifyInviterPresenter;
import com.braririx.app.activities.authentication.fragments.webViewAuthentication.MvpWebViewAuthenticationPresenterFactory;
import com.braririx.app.activities.authentication.fragments.webViewAuthentication.MvpWebViewAuthenticationPresenterFactoryImpl;
import com.braririx.app.activities.reauth.MvpReauthPresenter;
import com.braririx.app.analitica.FabricAnalitica;
import com.braririx.app.android.ActivityRouterImpl;
import com.braririx.app.billing.BillingManagerImpl;
import com.braririx.app.billing.server.BillingApiImpl;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.IComponentsManager;
import com.braririx.app.di.account.AccountComponent;
import com.braririx.app.di.account.AccountModule;
import com.braririx.app.di.authentication.AuthenticationComponent;
import com.braririx.app.di.authentication.AuthenticationModule;
import com.braririx.app.di.authentication.AuthenticationModule_ProvideLocalRouterFactory;
import com.braririx.app.di.reauthentication.ReauthenticationComponent;
import com.braririx.app.di.reauthentication.ReauthenticationModule;
import com.braririx.app.earning.EarningManager;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.ApplyReauthDataInteractorImpl;
import com.braririx.app.interactors.ApplyReauthDataInteractorImpl_Factory;
import com.braririx.app.interactors.AvailableReferralsPaginatorImpl;
import com.braririx.app.interactors.BuySlotForCrystalsInteractorImpl;
import com.braririx.app.interactors.CleanupPunishedDeceiversInteractorImpl;
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractorImpl;
import com.braririx.app.interactors.DropAllDataInteractorImpl;
import com.braririx.app.interactors.ReauthInteractorImpl;
import com.braririx.app.interactors.ReauthInteractorImpl_Factory;
import com.braririx.app.interactors.SpecifyInviterInteractorImpl;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.interactors.authorization.attach.ConfirmAttachableAccountInteractorImpl;
import com.braririx.app.interactors.authorization.authentication.AuthenticateInteractorImpl;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCaseImpl;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCaseImpl;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCaseImpl_Factory;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationOperationImpl;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationOperationImpl_Factory;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationUseCase;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServiceCookieManagerFactory;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServiceCookieManagerFactoryImpl_Factory;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations.LoadAuthenticatedDataSuboperation;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations.LoadAuthenticatedDataSuboperationImpl;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations.LoadAuthenticatedDataSuboperationImpl_Factory;
import com.braririx.app.interactors.bundle.CreateBundleInteractorImpl;
import com.braririx.app.interactors.faveUsers.AddFaveUserInteractor;
import com.braririx.app.interactors.feed.ConsumePrivateMessageInteractorImpl;
import com.braririx.app.interactors.loadClientappProperties.LoadClientAppPropertiesInteractor;
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperation;
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperationImpl;
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperationImpl_Factory;
import com.braririx.app.interactors.suspects.CheckSuspectsInteractorImpl;
import com.braririx.app.interactors.suspects.ExtractSuspectsCountInteractorImpl;
import com.braririx.app.managers.AppPreferencesManagerImpl;
import com.braririx.app.model.properties.AuthenticationAppProperties;
import com.braririx.app.navigation.CustomRouter;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository;
import com.braririx.app.repositories.FeedRepository;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.KarmaStatisticsRepository;
import com.braririx.app.repositories.LocalizedStringsRepository;
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl;
import com.braririx.app.storages.instagram.InstPostsDAO;
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage;
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorageImpl;
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorageImpl_Factory;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component. The inner component classes read its provider fields directly, so every object
 * they share with the app comes from these providers.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AppAccountsBundleStateRepository> provideAppAccountsBundleRepositoryProvider;

  private Provider<AccountsRepositoryImpl> accountsRepositoryImplProvider;

  private Provider<InstagramRepository> provideInstRepositoryProvider;

  private Provider<UserPointsStorageFactory> provideUserPointsStorageFactoryProvider;

  private Provider<LocalizedStringsRepository> provideLocalizedStringsRepositoryProvider;

  private Provider<UserAccessLevelPropertiesStorageFactory>
      provideUserAccessLevelPropertiesStorageFactoryProvider;

  private Provider<ReferralSystemScreenStringsStorageFactory>
      provideReferralSystemScreenStringsStorageFactoryProvider;

  private Provider<InstPostsDAO> providePostEntityDAOProvider;

  private Provider<AppPreferencesManagerImpl> appPreferencesManagerImplProvider;

  private Provider<ErrorsHandler> errorsHandlerProvider;

  private Provider<EarningManager> earningManagerProvider;

  private Provider<ClientAppPropertiesRepository> provideClientAppPropertiesRepositoryProvider;

  private Provider<ServerPropertiesRepository> provideServerPropertiesRepositoryProvider;

  private Provider<Logs> logsProvider;

  private Provider<StateHolderFactory> stateHolderFactoryProvider;

  private Provider<CoroutinesPoolsProvider> provideCoroutinesPoolsProvider;

  private Provider<IComponentsManager> provideComponentsManagerProvider;

  private Provider<FabricAnalitica> fabricAnaliticaProvider;

  private Provider<SchedulersProvider> provideRxSchedulersProvider;

  private Provider<RxBus> rxBusProvider;

  private Provider<DropAllDataInteractorImpl> dropAllDataInteractorImplProvider;

  private Provider<AuthenticationAppProperties> authenticationAppPropertiesProvider;

  private Provider<ApiFactory> apiFactoryProvider;

  private Provider<ActivityRouterImpl> activityRouterImplProvider;

  /**
   * Kept so subcomponents can call its scheduler methods directly on each object creation.
   */
  private AppModule appModule;

  private final class AuthenticationComponentBuilder implements AuthenticationComponent.Builder {
    private AuthenticationModule authenticationModule;

    @Override
    public AuthenticationComponent build() {
      // build() fails fast, naming the module class, if module() was never called. Without the
      // module the local router cannot be created.
      if (authenticationModule == null) {
        throw new IllegalStateException(AuthenticationModule.class.getCanonicalName() + " must be set");
      }
      return new AuthenticationComponentImpl(this);
    }

    @Override
    public AuthenticationComponentBuilder module(AuthenticationModule module) {
      // A null module is rejected here, at set time, so build() only ever sees a non-null module
      // or an unset one.
      this.authenticationModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Each build() returns a new component, and with it new scoped reauth storage and interactors.
   */
  private final class ReauthenticationComponentBuilder implements ReauthenticationComponent.Builder {
    @Override
    public ReauthenticationComponent build() {
      return new ReauthenticationComponentImpl(this);
    }

    @Override
    public ReauthenticationComponentBuilder reauthenticationModule(
        ReauthenticationModule module) {
      return this;
    }
  }

  /**
   * Only the local router is scoped here. Every interactor, use case and presenter factory below
   * is built anew on each call, and takes app-wide objects from the outer providers.
   */
  private final class AuthenticationComponentImpl implements AuthenticationComponent {
    private Provider<CustomRouter> provideLocalRouterProvider;

    private AuthenticationComponentImpl(AuthenticationComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AuthenticationComponentBuilder builder) {
      // DoubleCheck memoizes the router. The first get() calls the module once, and later gets
      // return that same instance, even across threads. Both presenter factories, the inviter
      // presenter and getRouter() therefore share one CustomRouter for the life of this component
      // instance. A second AuthenticationComponent gets its own router.
      this.provideLocalRouterProvider =
          DoubleCheck.provider(AuthenticationModule_ProvideLocalRouterFactory.create(builder.authenticationModule));
    }

    @Override
    public MvpWebViewAuthenticationPresenterFactory newMvpWebViewAuthenticationPresenterFactory() {
      return getMvpWebViewAuthenticationPresenterFactoryImpl();
    }

    private LoadClientAppPropertiesInteractor getLoadClientAppPropertiesInteractor() {
      // The schedulers come straight from appModule on every call, not from a cached provider. A
      // null from either method throws NullPointerException here, not later inside the interactor.
      return new LoadClientAppPropertiesInteractor(Preconditions.checkNotNull(appModule.provideUIScheduler(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(appModule.provideIOScheduler(), "Cannot return null from a non-@Nullable @Provides method"), authenticationAppPropertiesProvider.get(), apiFactoryProvider.get(), fabricAnaliticaProvider.get());
    }

    private MvpWebViewAuthenticationPresenterFactoryImpl getMvpWebViewAuthenticationPresenterFactoryImpl() {
      return new MvpWebViewAuthenticationPresenterFactoryImpl(provideLocalRouterProvider.get(), getLoadClientAppPropertiesInteractor(), authenticationAppPropertiesProvider.get());
    }

    @Override
    public MvpServerAuthenticationPresenterFactory newMvpServerAuthenticationPresenterFactory() {
      return getMvpServerAuthenticationPresenterFactoryImpl();
    }

    private PrepareCurrentAccountUseCaseImpl getPrepareCurrentAccountUseCaseImpl() {
      return new PrepareCurrentAccountUseCaseImpl(accountsRepositoryImplProvider.get(), getComponentManager());
    }

    private PreservationAccountDataUseCaseImpl getPreservationAccountDataUseCaseImpl() {
      return new PreservationAccountDataUseCaseImpl(providePostEntityDAOProvider.get(), accountsRepositoryImplProvider.get(), provideInstRepositoryProvider.get(), provideAppAccountsBundleRepositoryProvider.get(), provideUserPointsStorageFactoryProvider.get(), provideLocalizedStringsRepositoryProvider.get(), provideUserAccessLevelPropertiesStorageFactoryProvider.get(), provideReferralSystemScreenStringsStorageFactoryProvider.get());
    }

    private ServerAuthenticationOperationImpl getServerAuthenticationOperationImpl() {
      // The suboperations are created per call and not shared with other operations.
      return new ServerAuthenticationOperationImpl(apiFactoryProvider.get(), new LoadAuthenticatedDataSuboperationImpl(), new CheckAuthenticationHealthStatusOperationImpl(), logsProvider.get(), provideClientAppPropertiesRepositoryProvider.get(), provideServerPropertiesRepositoryProvider.get());
    }

    private AuthenticateInteractorImpl getAuthenticateInteractorImpl() {
      return new AuthenticateInteractorImpl(DaggerAppComponent.this.schedulersProvider(), getServerAuthenticationOperationImpl(), getPreservationAccountDataUseCaseImpl(), getPrepareCurrentAccountUseCaseImpl(), fabricAnaliticaProvider.get());
    }

    /**
     * Each call builds a full new chain: server operation, preservation and prepare use cases,
     * then the authenticate interactor. Only the router and the outer providers' objects are
     * reused.
     */
    private MvpServerAuthenticationPresenterFactoryImpl getMvpServerAuthenticationPresenterFactoryImpl() {
      return new MvpServerAuthenticationPresenterFactoryImpl(getAuthenticateInteractorImpl(), activityRouterImplProvider.get(), provideLocalRouterProvider.get(), fabricAnaliticaProvider.get(), errorsHandlerProvider.get(), appPreferencesManagerImplProvider.get());
    }

    @Override
    public MvpSpecifyInviterPresenter newMvpSpecifyInviterPresenter() {
      // The presenter and its interactor are new on each call, while both routers are shared.
      return new MvpSpecifyInviterPresenter(activityRouterImplProvider.get(), provideLocalRouterProvider.get(), getSpecifyInviterInteractorImpl());
    }

    private SpecifyInviterInteractorImpl getSpecifyInviterInteractorImpl() {
      return new SpecifyInviterInteractorImpl(DaggerAppComponent.this.schedulersProvider(), getComponentManager(), errorsHandlerProvider.get());
    }

    @Override
    public CustomRouter getRouter() {
      return provideLocalRouterProvider.get();
    }
  }

  /**
   * All providers are wired once in initialize(). What is shared and what is rebuilt depends on
   * whether each one is wrapped in DoubleCheck.
   */
  private final class ReauthenticationComponentImpl implements ReauthenticationComponent {
    private Provider<ReauthenticatedAccountsTemporaryStorageImpl>
        reauthenticatedAccountsTemporaryStorageImplProvider;

    private Provider<ServerAuthenticationOperationImpl> serverAuthenticationOperationImplProvider;

    private Provider<ReauthInteractorImpl> reauthInteractorImplProvider;

    private Provider<ApplyReauthDataInteractorImpl> applyReauthDataInteractorImplProvider;

    private Provider<PreservationAccountDataUseCaseImpl> preservationAccountDataUseCaseImplProvider;

    private ReauthenticationComponentImpl(ReauthenticationComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReauthenticationComponentBuilder builder) {
      // Scoped to this component instance, so the reauth interactor, the apply-data interactor and
      // the presenter all hold the same storage. Data one of them writes is visible to the others.
      this.reauthenticatedAccountsTemporaryStorageImplProvider =
          DoubleCheck.provider(ReauthenticatedAccountsTemporaryStorageImpl_Factory.create());
      // Not memoized. Each get() builds a new operation with fresh load and health-check
      // suboperations.
      this.serverAuthenticationOperationImplProvider =
          ServerAuthenticationOperationImpl_Factory.create(apiFactoryProvider, (Provider<LoadAuthenticatedDataSuboperation>) (Provider) LoadAuthenticatedDataSuboperationImpl_Factory.create(), (Provider<CheckAuthenticationHealthStatusOperation>) (Provider) CheckAuthenticationHealthStatusOperationImpl_Factory.create(), logsProvider, provideClientAppPropertiesRepositoryProvider, provideServerPropertiesRepositoryProvider);
      // The raw (Provider) casts are needed because Provider<Impl> is not a Provider<Interface> in
      // Java generics. The cast only widens the declared type. After erasure the object is the
      // same, hence the unchecked warning suppression.
      this.reauthInteractorImplProvider =
          DoubleCheck.provider(ReauthInteractorImpl_Factory.create(stateHolderFactoryProvider, provideCoroutinesPoolsProvider, (Provider<ReauthenticatedAccountsTemporaryStorage>) (Provider) reauthenticatedAccountsTemporaryStorageImplProvider, (Provider<ServerAuthenticationUseCase>) (Provider) serverAuthenticationOperationImplProvider, (Provider<ServiceCookieManagerFactory>) (Provider) ServiceCookieManagerFactoryImpl_Factory.create(), errorsHandlerProvider, rxBusProvider, accountsRepositoryImplProvider));
      // Not memoized either. Each get() builds a new use case over the app-wide storages and
      // repositories.
      this.preservationAccountDataUseCaseImplProvider =
          PreservationAccountDataUseCaseImpl_Factory.create(providePostEntityDAOProvider, accountsRepositoryImplProvider, provideInstRepositoryProvider, provideAppAccountsBundleRepositoryProvider, provideUserPointsStorageFactoryProvider, provideLocalizedStringsRepositoryProvider, provideUserAccessLevelPropertiesStorageFactoryProvider, provideReferralSystemScreenStringsStorageFactoryProvider);
      // This reads preservationAccountDataUseCaseImplProvider and
      // reauthenticatedAccountsTemporaryStorageImplProvider as values when the factory is created.
      // Those fields must be assigned before this line, or the factory receives null. The same
      // holds for the fields used on the reauthInteractorImplProvider line.
      this.applyReauthDataInteractorImplProvider =
          DoubleCheck.provider(ApplyReauthDataInteractorImpl_Factory.create((Provider<ReauthenticatedAccountsTemporaryStorage>) (Provider) reauthenticatedAccountsTemporaryStorageImplProvider, provideRxSchedulersProvider, (Provider<PreservationAccountDataUseCase>) (Provider) preservationAccountDataUseCaseImplProvider, provideComponentsManagerProvider));
    }

    @Override
    public MvpReauthPresenter newMvpReauthPresenter() {
      // A new presenter per call. Presenters from the same component still share the reauth
      // interactor, the apply-data interactor and the temporary storage.
      return new MvpReauthPresenter(reauthInteractorImplProvider.get(), applyReauthDataInteractorImplProvider.get(), reauthenticatedAccountsTemporaryStorageImplProvider.get(), schedulersProvider(), dropAllDataInteractorImplProvider.get(), activityRouterImplProvider.get(), getComponentManager(), earningManagerProvider.get());
    }
  }

  private final class AccountComponentImpl implements AccountComponent {
    private AccountModule accountModule;

    private Provider<FeedRepository> feedRepositoryProvider;

    private Provider<ExtractSuspectsCountInteractorImpl> extractSuspectsCountInteractorImplProvider;

    private Provider<KarmaStatisticsRepository> energyStatisticsRepositoryProvider;

    private Provider<ConsumePrivateMessageInteractorImpl> consumePrivateMessageInteractorImplProvider;

    private Provider<CleanupPunishedDeceiversInteractorImpl>
        cleanupPunishedDeceiversInteractorImplProvider;

    private Provider<CreateBundleInteractorImpl> createBundleInteractorImplProvider;

    private Provider<CrystalsTransferTransactionsRepository>
        crystalsTransferTransactionsRepositoryProvider;

    private Provider<BillingApiImpl> billingApiImplProvider;

    private Provider<BillingManagerImpl> billingManagerImplProvider;

    private Provider<BuySlotForCrystalsInteractorImpl> buySlotForCrystalsInteractorImplProvider;

    private Provider<CheckSuspectsInteractorImpl> checkSuspectsInteractorImplProvider;

    private Provider<AvailableReferralsPaginatorImpl> availableReferralsPaginatorImplProvider;

    private Provider<ConfirmAttachableAccountInteractorImpl>
        confirmAttachableAccountInteractorImplProvider;

    private Provider<ConsumeRewardsForReferralsInteractorImpl>
        consumeRewardsForReferralsInteractorImplProvider;

    private Provider<AddFaveUserInteractor> addFaveUserInteractorProvider;
  }
}
