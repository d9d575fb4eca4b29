package com.braririx.app.di.app;

import android.content.Context;
import com.braririx.app.analitica.FabricAnalitica;
import com.braririx.app.android.ActivityRouterImpl;
import com.braririx.app.api.EntitiesUpdaterFactory;
import com.braririx.app.api.interceptors.UpdateAccountsBundleStateApiResponseInterceptor_Factory;
import com.braririx.app.api.interceptors.UpdateUserPointsApiResponseInterceptor_Factory;
import com.braririx.app.billing.BillingManagerImpl;
import com.braririx.app.billing.BillingManagerImpl_Factory;
import com.braririx.app.billing.server.BillingApi;
import com.braririx.app.billing.server.BillingApiImpl;
import com.braririx.app.billing.server.BillingApiImpl_Factory;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.IComponentsManager;
import com.braririx.app.di.account.AccountComponent;
import com.braririx.app.di.account.AccountModule;
import com.braririx.app.di.account.AccountModule_ProvideAccountFactory;
import com.braririx.app.di.account.AccountModule_ProvideApiFactory;
import com.braririx.app.di.account.AccountModule_ProvideCheckSuspectsDirectionRepositoryFactory;
import com.braririx.app.di.account.AccountModule_ProvideCreateLikesOrderInteractorFactory;
import com.braririx.app.di.account.AccountModule_ProvideDependencyLifecycleManagerFactory;
import com.braririx.app.di.account.AccountModule_ProvideEntitiesUpdaterFactory;
import com.braririx.app.di.account.AccountModule_ProvideGetSelectedTOPTargetUserUseCaseFactory;
import com.braririx.app.di.account.AccountModule_ProvideNamespaceFactory;
import com.braririx.app.di.account.AccountModule_ProvideOrdersGatewayFactory;
import com.braririx.app.di.account.AccountModule_ProvideResponseInterceptorFactory;
import com.braririx.app.di.account.AccountModule_ProvideTelegramIntegrationInteractorFactory;
import com.braririx.app.di.account.AccountModule_ProvideTopInteractorFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_CrystalsTransferTransactionsRepositoryFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_EnergyStatisticsRepositoryFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_FeedRepositoryFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_InviterStatsRepositoryFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_KarmaStateRepositoryFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_OrdersRepositoryFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_ProvideAccountsBundleRepositoryFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_ReferralCodeRepositoryFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_UserAccessLevelPropertiesRepositoryFactory;
import com.braririx.app.di.account.AccountRepositoriesModule_UserPointsRepositoryFactory;
import com.braririx.app.di.account.AccountStorageModule_ProvideAvailableReferralsEntityDAOFactory;
import com.braririx.app.di.account.AccountStorageModule_ProvideFollowersEntityDAOFactory;
import com.braririx.app.di.account.AccountStorageModule_ProvideSuspectsEntitiesDAOFactory;
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper_Factory;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.AvailableReferralsPaginatorImpl;
import com.braririx.app.interactors.AvailableReferralsPaginatorImpl_Factory;
import com.braririx.app.interactors.BuySlotForCrystalsInteractorImpl;
import com.braririx.app.interactors.BuySlotForCrystalsInteractorImpl_Factory;
import com.braririx.app.interactors.CleanupPunishedDeceiversInteractorImpl;
import com.braririx.app.interactors.CleanupPunishedDeceiversInteractorImpl_Factory;
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractorImpl;
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractorImpl_Factory;
import com.braririx.app.interactors.FollowersPaginatorImpl;
import com.braririx.app.interactors.FollowersPaginatorImpl_Factory;
import com.braririx.app.interactors.InstUsersInteractorImpl_Factory;
import com.braririx.app.interactors.PingInteractor_Factory;
import com.braririx.app.interactors.ReportDeceiversInteractorImpl_Factory;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.interactors.UpdateCommonDataInteractorImpl_Factory;
import com.braririx.app.interactors.UseGiftInteractorImpl_Factory;
import com.braririx.app.interactors.authorization.attach.ConfirmAttachableAccountInteractorImpl;
import com.braririx.app.interactors.authorization.attach.ConfirmAttachableAccountInteractorImpl_Factory;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCaseImpl_Factory;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCaseImpl_Factory;
import com.braririx.app.interactors.bundle.CreateBundleInteractor;
import com.braririx.app.interactors.bundle.CreateBundleInteractorImpl;
import com.braririx.app.interactors.bundle.CreateBundleInteractorImpl_Factory;
import com.braririx.app.interactors.faveUsers.AddFaveUserInteractor;
import com.braririx.app.interactors.faveUsers.AddFaveUserInteractor_Factory;
import com.braririx.app.interactors.faveUsers.ObserveFaveUsersInteractor_Factory;
import com.braririx.app.interactors.faveUsers.RefreshFaveUsersInteractor_Factory;
import com.braririx.app.interactors.faveUsers.RemoveFaveUserInteractor_Factory;
import com.braririx.app.interactors.feed.ConsumePrivateMessageInteractorImpl;
import com.braririx.app.interactors.feed.ConsumePrivateMessageInteractorImpl_Factory;
import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase;
import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase_Factory;
import com.braririx.app.interactors.suspects.CheckSuspectsInteractorImpl;
import com.braririx.app.interactors.suspects.CheckSuspectsInteractorImpl_Factory;
import com.braririx.app.interactors.suspects.ExtractSuspectsCountInteractorImpl;
import com.braririx.app.interactors.suspects.ExtractSuspectsCountInteractorImpl_Factory;
import com.braririx.app.interactors.suspects.FoundSuspectsInteractorImpl;
import com.braririx.app.interactors.suspects.FoundSuspectsInteractorImpl_Factory;
import com.braririx.app.interactors.suspects.RefreshBrokenSuspectsUseCase_Factory;
import com.braririx.app.interactors.suspects.RemoveAllSuspectsInteractorImpl_Factory;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPUserLanguageUseCase;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPUserLanguageUseCase_Factory;
import com.braririx.app.interactors.transfer.TransferCrystalsInteractorImpl_Factory;
import com.braririx.app.managers.AppPreferencesManagerImpl;
import com.braririx.app.model.mappers.SuspectDTO2SuspectEntityMapper;
import com.braririx.app.model.mappers.SuspectDTO2SuspectEntityMapperImpl_Factory;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository;
import com.braririx.app.repositories.FeedRepository;
import com.braririx.app.repositories.InstPropertiesRepository_Factory;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.KarmaStatisticsRepository;
import com.braririx.app.repositories.LocalizedStringsRepository;
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.SuspectsRepository;
import com.braririx.app.repositories.SuspectsRepositoryImpl_Factory;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl;
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository;
import com.braririx.app.service.foreground.ForegroundServiceConnector;
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBufferImpl;
import com.braririx.app.storages.instagram.InstPostsDAO;
import com.braririx.app.storages.instagram.InstUsersDAO;
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;
import com.braririx.app.storages.instagram.properties.PropertiesDAO;
import com.braririx.app.storages.orders.LikesOrdersDAO;
import com.braririx.app.storages.orders.StoriesOrdersDAO;
import com.braririx.app.storages.orders.ViewsOrdersDAO;
import com.braririx.app.storages.top.FollowRelationsDAO;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * App-level component. It holds the app-scoped providers, and its inner AccountComponentImpl reads
 * them through DaggerAppComponent.this. Every one of these fields must be assigned before an
 * AccountComponentImpl runs initialize. The account factories read the field values right then, so
 * a field still null at that moment is captured as null and fails only later, on get().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The same app-wide accounts-bundle repository provider feeds the account-level bundle
   * repository, both response interceptors' siblings, fave-user observation and account data
   * preservation. All accounts therefore share one app-wide bundle state.
   */
  private Provider<AppAccountsBundleStateRepository> provideAppAccountsBundleRepositoryProvider;

  private Provider<InstUsersDAO> provideUsersDAOProvider;

  private Provider<FollowRelationsDAO> provideFollowedUsersDAOProvider;

  private Provider<BookmarksDAO> provideFaveUsersDAOProvider;

  private Provider<LocalizedStringsRepository> provideLocalizedStringsRepositoryProvider;

  private Provider<UserAccessLevelPropertiesStorageFactory>
      provideUserAccessLevelPropertiesStorageFactoryProvider;

  private Provider<ServerPropertiesRepository> provideServerPropertiesRepositoryProvider;

  private Provider<UserMessagesBus> provideUserMessagesBusProvider;

  private Provider<UserMessagesManager> provideUserMessagesManagerProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<SchedulersProvider> provideRxSchedulersProvider;

  private Provider<CoroutinesPoolsProvider> provideCoroutinesPoolsProvider;

  private Provider<DefaultTOPLanguagesRepository> provideDefaultTOPLanguageRepositoryProvider;

  private Provider<ErrorsHandler> errorsHandlerProvider;

  private Provider<ClientAppPropertiesRepository> provideClientAppPropertiesRepositoryProvider;

  private Provider<FabricAnalitica> fabricAnaliticaProvider;

  private Provider<ForegroundServiceConnector> provideForegroundServiceConnectorProvider;

  private Provider<ActivityRouterImpl> activityRouterImplProvider;

  private Provider<InstagramRepository> provideInstRepositoryProvider;

  private Provider<StateHolderFactory> stateHolderFactoryProvider;

  private Provider<AttachableAccountBufferImpl> attachableAccountBufferImplProvider;

  private Provider<AccountsRepositoryImpl> accountsRepositoryImplProvider;

  private Provider<IComponentsManager> provideComponentsManagerProvider;

  private Provider<ApiFactory> apiFactoryProvider;

  private Provider<AppPreferencesManagerImpl> appPreferencesManagerImplProvider;

  private Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider;

  /**
   * Billing and the Instagram user dialog helper both take this provider. Any Activity reached
   * through it comes from app scope, not from the account component.
   */
  private Provider<ActivityProvider> provideActivityProvider;

  private Provider<com.braririx.app.repositories.BookmarksRepository> provideFaveUsersRepositoryProvider;

  private Provider<PropertiesDAO> provideInstPropertiesProvider;

  private Provider<LikesOrdersDAO> provideLikesOrdersDAOProvider;

  private Provider<InstPostsDAO> providePostEntityDAOProvider;

  private Provider<ReferralSystemScreenStringsStorageFactory>
      provideReferralSystemScreenStringsStorageFactoryProvider;

  private Provider<StoriesOrdersDAO> provideStoriesOrdersDAOProvider;

  private Provider<UserPointsStorageFactory> provideUserPointsStorageFactoryProvider;

  private Provider<ViewsOrdersDAO> provideViewsOrdersDAOProvider;

  /**
   * One instance per account component. It is non-static so it can reach the outer component's
   * providers. Providers wrapped in DoubleCheck hold one instance for the life of this object.
   * Unwrapped ones build a fresh object on every get().
   */
  private final class AccountComponentImpl implements AccountComponent {
    /**
     * Set from the builder at the end of initialize, so the module stays reachable after the
     * builder itself is dropped.
     */
    private AccountModule accountModule;

    private Provider<CrystalsTransferTransactionsRepository>
        crystalsTransferTransactionsRepositoryProvider;

    private Provider<KarmaStatisticsRepository> energyStatisticsRepositoryProvider;

    private Provider<FeedRepository> feedRepositoryProvider;

    private Provider<ConsumePrivateMessageInteractorImpl> consumePrivateMessageInteractorImplProvider;

    private Provider<AvailableReferralsPaginatorImpl> availableReferralsPaginatorImplProvider;

    private Provider<CreateBundleInteractorImpl> createBundleInteractorImplProvider;

    /**
     * Memoized view of the same factory that createBundleInteractorImplProvider holds unwrapped.
     * get() here always returns one shared instance, while get() on the other field builds a new
     * one each call.
     */
    private Provider<CreateBundleInteractor> map004Provider;

    private Provider<AddFaveUserInteractor> addFaveUserInteractorProvider;

    private Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider;

    private Provider<GetSelectedTOPUserLanguageUseCase> getSelectedTOPUserLanguageUseCaseProvider;

    private Provider<CheckSuspectsInteractorImpl> checkSuspectsInteractorImplProvider;

    private Provider<ExtractSuspectsCountInteractorImpl> extractSuspectsCountInteractorImplProvider;

    private Provider<FoundSuspectsInteractorImpl> foundSuspectsInteractorImplProvider;

    private Provider<CleanupPunishedDeceiversInteractorImpl>
        cleanupPunishedDeceiversInteractorImplProvider;

    private Provider<BuySlotForCrystalsInteractorImpl> buySlotForCrystalsInteractorImplProvider;

    private Provider<ConsumeRewardsForReferralsInteractorImpl>
        consumeRewardsForReferralsInteractorImplProvider;

    private Provider<BillingApiImpl> billingApiImplProvider;

    private Provider<BillingManagerImpl> billingManagerImplProvider;

    private Provider<FollowersPaginatorImpl> followersPaginatorImplProvider;

    private Provider<ConfirmAttachableAccountInteractorImpl>
        confirmAttachableAccountInteractorImplProvider;

    // Wires the account-scoped providers from the builder's modules and the app-level providers.
    private void initialize(AccountComponentBuilder builder) {
      // The namespace comes first. The api and the three per-account DAOs (available referrals,
      // suspects, followers) take this provider as an argument, and a factory captures whatever
      // the field holds at create time.
      provideNamespaceProvider = DoubleCheck.provider(AccountModule_ProvideNamespaceFactory.create(builder.accountModule));
      // The account's api is built from the app-wide ApiFactory plus the namespace. Nearly every
      // interactor below takes this memoized instance, so they all share one api object per
      // account.
      provideApiProvider = DoubleCheck.provider(AccountModule_ProvideApiFactory.create(builder.accountModule,
          DaggerAppComponent.this.apiFactoryProvider, provideNamespaceProvider));
      provideAccountProvider = DoubleCheck.provider(AccountModule_ProvideAccountFactory.create(builder.accountModule));
      instagramUserDialogHelperProvider = DoubleCheck.provider(InstagramUserDialogHelper_Factory.create(DaggerAppComponent.this.provideActivityProvider,
          DaggerAppComponent.this.activityRouterImplProvider));
      ordersRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_OrdersRepositoryFactory.create(builder.accountRepositoriesModule));
      userPointsRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_UserPointsRepositoryFactory.create(builder.accountRepositoriesModule));
      feedRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_FeedRepositoryFactory.create(builder.accountRepositoriesModule));
      userAccessLevelPropertiesRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_UserAccessLevelPropertiesRepositoryFactory.create(builder.accountRepositoriesModule));
      // This one needs both the account api and the app-wide bundle repository. Both must already
      // be assigned here.
      provideAccountsBundleRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_ProvideAccountsBundleRepositoryFactory.create(builder.accountRepositoriesModule,
          provideApiProvider, DaggerAppComponent.this.provideAppAccountsBundleRepositoryProvider));
      karmaStateRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_KarmaStateRepositoryFactory.create(builder.accountRepositoriesModule));
      // Memoized. One common-data updater per account, fed by the repositories created just above.
      // Those must precede it.
      updateCommonDataInteractorImplProvider = DoubleCheck.provider(UpdateCommonDataInteractorImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, userPointsRepositoryProvider,
          userAccessLevelPropertiesRepositoryProvider, provideAccountsBundleRepositoryProvider,
          DaggerAppComponent.this.provideServerPropertiesRepositoryProvider,
          DaggerAppComponent.this.provideClientAppPropertiesRepositoryProvider, karmaStateRepositoryProvider));
      consumePrivateMessageInteractorImplProvider = DoubleCheck.provider(ConsumePrivateMessageInteractorImpl_Factory.create(DaggerAppComponent.this.provideRxSchedulersProvider,
          provideApiProvider, DaggerAppComponent.this.errorsHandlerProvider));
      // Per-account storage: each DAO gets the application context and this account's namespace.
      provideAvailableReferralsEntityDAOProvider = DoubleCheck.provider(AccountStorageModule_ProvideAvailableReferralsEntityDAOFactory.create(builder.accountStorageModule,
          DaggerAppComponent.this.provideApplicationContextProvider, provideNamespaceProvider));
      provideDependencyLifecycleManagerProvider = DoubleCheck.provider(AccountModule_ProvideDependencyLifecycleManagerFactory.create(builder.accountModule));
      availableReferralsPaginatorImplProvider = DoubleCheck.provider(AvailableReferralsPaginatorImpl_Factory.create(DaggerAppComponent.this.provideRxSchedulersProvider,
          provideApiProvider, DaggerAppComponent.this.provideCoroutinesPoolsProvider,
          provideAvailableReferralsEntityDAOProvider, DaggerAppComponent.this.errorsHandlerProvider,
          provideDependencyLifecycleManagerProvider));
      // Shared by Top, gift, billing api, ping, likes-order creation and account confirmation.
      // Each of them sees the same updater instance within this account.
      provideEntitiesUpdaterProvider = DoubleCheck.provider(AccountModule_ProvideEntitiesUpdaterFactory.create(builder.accountModule,
          DaggerAppComponent.this.entitiesUpdaterFactoryProvider));
      // Not memoized. Each get() builds a new use case over the account and the app-wide Instagram
      // repository.
      getSelectedUserIIDUseCaseProvider = GetSelectedUserIIDUseCase_Factory.create(provideAccountProvider,
          DaggerAppComponent.this.provideInstRepositoryProvider);
      // instPropertiesRepositoryProvider is assigned inside the argument list. It is unscoped, so
      // every use-case instance gets its own properties repository.
      getSelectedTOPUserLanguageUseCaseProvider = GetSelectedTOPUserLanguageUseCase_Factory.create(instPropertiesRepositoryProvider = InstPropertiesRepository_Factory.create(DaggerAppComponent.this.provideInstPropertiesProvider),
          DaggerAppComponent.this.provideDefaultTOPLanguageRepositoryProvider);
      // Unscoped. It depends on the two unscoped use cases above, so each get() rebuilds the whole
      // chain. Only the provideTopInteractorProvider below memoizes a consumer of it.
      provideGetSelectedTOPTargetUserUseCaseProvider = AccountModule_ProvideGetSelectedTOPTargetUserUseCaseFactory.create(builder.accountModule,
          provideAccountProvider, DaggerAppComponent.this.provideInstRepositoryProvider,
          provideAccountsBundleRepositoryProvider, getSelectedUserIIDUseCaseProvider,
          getSelectedTOPUserLanguageUseCaseProvider);
      // Top interactor: takes the most dependencies in this component. Every provider listed must
      // be assigned earlier in this method.
      provideTopInteractorProvider = DoubleCheck.provider(AccountModule_ProvideTopInteractorFactory.create(builder.accountModule,
          provideApiProvider, provideAccountProvider, provideDependencyLifecycleManagerProvider,
          DaggerAppComponent.this.stateHolderFactoryProvider,
          DaggerAppComponent.this.provideFollowedUsersDAOProvider,
          DaggerAppComponent.this.provideUserMessagesBusProvider,
          DaggerAppComponent.this.provideUserMessagesManagerProvider,
          DaggerAppComponent.this.fabricAnaliticaProvider, provideEntitiesUpdaterProvider,
          DaggerAppComponent.this.activityRouterImplProvider, provideGetSelectedTOPTargetUserUseCaseProvider,
          DaggerAppComponent.this.provideForegroundServiceConnectorProvider,
          DaggerAppComponent.this.provideClientAppPropertiesRepositoryProvider));
      accountModule = builder.accountModule;
      // createBundleInteractorImplProvider is assigned inline and stays unscoped. Only the
      // DoubleCheck wrapper stored in map004Provider memoizes it.
      map004Provider = DoubleCheck.provider(createBundleInteractorImplProvider = CreateBundleInteractorImpl_Factory.create(DaggerAppComponent.this.provideRxSchedulersProvider,
          provideApiProvider, provideAccountsBundleRepositoryProvider,
          DaggerAppComponent.this.errorsHandlerProvider));
      // Unscoped. Fave-user observation reads app-level repositories only, apart from nothing
      // account-specific here.
      observeFaveUsersInteractorProvider = ObserveFaveUsersInteractor_Factory.create(DaggerAppComponent.this.provideFaveUsersRepositoryProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider,
          DaggerAppComponent.this.provideAppAccountsBundleRepositoryProvider);
      refreshFaveUsersInteractorProvider = RefreshFaveUsersInteractor_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideFaveUsersRepositoryProvider,
          DaggerAppComponent.this.provideUsersDAOProvider);
      crystalsTransferTransactionsRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_CrystalsTransferTransactionsRepositoryFactory.create(builder.accountRepositoriesModule));
      transferCrystalsInteractorImplProvider = TransferCrystalsInteractorImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, userPointsRepositoryProvider,
          crystalsTransferTransactionsRepositoryProvider, DaggerAppComponent.this.errorsHandlerProvider);
      instUsersInteractorImplProvider = DoubleCheck.provider(InstUsersInteractorImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider,
          DaggerAppComponent.this.provideUserMessagesBusProvider,
          DaggerAppComponent.this.provideInstRepositoryProvider));
      // Writes through the app-wide users and fave-users DAOs, not per-account storage.
      addFaveUserInteractorProvider = AddFaveUserInteractor_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideUsersDAOProvider,
          DaggerAppComponent.this.provideFaveUsersDAOProvider, DaggerAppComponent.this.errorsHandlerProvider,
          DaggerAppComponent.this.provideCoroutinesPoolsProvider);
      removeFaveUserInteractorProvider = RemoveFaveUserInteractor_Factory.create(DaggerAppComponent.this.provideFaveUsersRepositoryProvider);
      provideSuspectsEntitiesDAOProvider = DoubleCheck.provider(AccountStorageModule_ProvideSuspectsEntitiesDAOFactory.create(builder.accountStorageModule,
          DaggerAppComponent.this.provideApplicationContextProvider, provideNamespaceProvider));
      // suspectsRepositoryImplProvider is assigned here, inside the argument list, and memoized.
      // The six suspect-related interactors below all receive this same provider and so share one
      // repository per account. This line must stay ahead of them.
      refreshBrokenSuspectsUseCaseProvider = RefreshBrokenSuspectsUseCase_Factory.create(suspectsRepositoryImplProvider = DoubleCheck.provider(SuspectsRepositoryImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.fabricAnaliticaProvider, provideSuspectsEntitiesDAOProvider,
          (Provider<SuspectDTO2SuspectEntityMapper>) (Provider) SuspectDTO2SuspectEntityMapperImpl_Factory.create(),
          DaggerAppComponent.this.provideServerPropertiesRepositoryProvider,
          DaggerAppComponent.this.provideCoroutinesPoolsProvider)),
          DaggerAppComponent.this.provideClientAppPropertiesRepositoryProvider);
      provideCheckSuspectsDirectionRepositoryProvider = DoubleCheck.provider(AccountModule_ProvideCheckSuspectsDirectionRepositoryFactory.create(builder.accountModule,
          DaggerAppComponent.this.appPreferencesManagerImplProvider));
      // The cast reuses the memoized implementation provider as a Provider<SuspectsRepository>. No
      // second repository is created.
      checkSuspectsInteractorImplProvider = DoubleCheck.provider(CheckSuspectsInteractorImpl_Factory.create(DaggerAppComponent.this.provideCoroutinesPoolsProvider,
          (Provider<SuspectsRepository>) (Provider) suspectsRepositoryImplProvider,
          DaggerAppComponent.this.provideClientAppPropertiesRepositoryProvider,
          DaggerAppComponent.this.provideUserMessagesBusProvider,
          DaggerAppComponent.this.provideUserMessagesManagerProvider, refreshBrokenSuspectsUseCaseProvider,
          DaggerAppComponent.this.provideForegroundServiceConnectorProvider,
          provideCheckSuspectsDirectionRepositoryProvider, provideDependencyLifecycleManagerProvider,
          DaggerAppComponent.this.stateHolderFactoryProvider));
      // Same shared repository as the check interactor. Removing all suspects is seen by every
      // suspect interactor of this account.
      removeAllSuspectsInteractorImplProvider = DoubleCheck.provider(RemoveAllSuspectsInteractorImpl_Factory.create((Provider<SuspectsRepository>) (Provider) suspectsRepositoryImplProvider,
          DaggerAppComponent.this.provideCoroutinesPoolsProvider, provideDependencyLifecycleManagerProvider));
      extractSuspectsCountInteractorImplProvider = DoubleCheck.provider(ExtractSuspectsCountInteractorImpl_Factory.create((Provider<SuspectsRepository>) (Provider) suspectsRepositoryImplProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider));
      foundSuspectsInteractorImplProvider = DoubleCheck.provider(FoundSuspectsInteractorImpl_Factory.create((Provider<SuspectsRepository>) (Provider) suspectsRepositoryImplProvider));
      reportDeceiversInteractorImplProvider = DoubleCheck.provider(ReportDeceiversInteractorImpl_Factory.create((Provider<SuspectsRepository>) (Provider) suspectsRepositoryImplProvider,
          DaggerAppComponent.this.provideCoroutinesPoolsProvider,
          DaggerAppComponent.this.provideUserMessagesBusProvider, provideDependencyLifecycleManagerProvider,
          DaggerAppComponent.this.stateHolderFactoryProvider));
      cleanupPunishedDeceiversInteractorImplProvider = DoubleCheck.provider(CleanupPunishedDeceiversInteractorImpl_Factory.create(provideDependencyLifecycleManagerProvider,
          (Provider<SuspectsRepository>) (Provider) suspectsRepositoryImplProvider,
          DaggerAppComponent.this.provideCoroutinesPoolsProvider,
          DaggerAppComponent.this.provideUserMessagesBusProvider,
          DaggerAppComponent.this.stateHolderFactoryProvider));
      useGiftInteractorImplProvider = DoubleCheck.provider(UseGiftInteractorImpl_Factory.create(DaggerAppComponent.this.stateHolderFactoryProvider,
          DaggerAppComponent.this.provideCoroutinesPoolsProvider, provideApiProvider,
          DaggerAppComponent.this.provideUserMessagesBusProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, provideEntitiesUpdaterProvider,
          provideDependencyLifecycleManagerProvider));
      // Memoized billing api. It is passed on below through the same raw-type cast to the
      // BillingApi interface.
      billingApiImplProvider = DoubleCheck.provider(BillingApiImpl_Factory.create(provideApiProvider,
          provideEntitiesUpdaterProvider));
      // Billing gets the app-wide Activity provider and application context, and the account's
      // lifecycle manager.
      billingManagerImplProvider = DoubleCheck.provider(BillingManagerImpl_Factory.create(DaggerAppComponent.this.stateHolderFactoryProvider,
          provideAccountProvider, DaggerAppComponent.this.provideApplicationContextProvider,
          (Provider<BillingApi>) (Provider) billingApiImplProvider,
          DaggerAppComponent.this.provideActivityProvider, DaggerAppComponent.this.errorsHandlerProvider,
          DaggerAppComponent.this.fabricAnaliticaProvider, provideDependencyLifecycleManagerProvider));
      // This field is typed as KarmaStatisticsRepository, although the module method it calls
      // carries a different name.
      energyStatisticsRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_EnergyStatisticsRepositoryFactory.create(builder.accountRepositoriesModule));
      inviterStatsRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_InviterStatsRepositoryFactory.create(builder.accountRepositoriesModule));
      referralCodeRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_ReferralCodeRepositoryFactory.create(builder.accountRepositoriesModule,
          provideAccountProvider));
      provideFollowersEntityDAOProvider = DoubleCheck.provider(AccountStorageModule_ProvideFollowersEntityDAOFactory.create(builder.accountStorageModule,
          DaggerAppComponent.this.provideApplicationContextProvider, provideNamespaceProvider));
      followersPaginatorImplProvider = DoubleCheck.provider(FollowersPaginatorImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, provideFollowersEntityDAOProvider,
          DaggerAppComponent.this.errorsHandlerProvider,
          DaggerAppComponent.this.provideServerPropertiesRepositoryProvider));
      // Both interceptors are unscoped. They are combined once into the memoized response
      // interceptor below, so only one instance of each is built per account.
      updateUserPointsApiResponseInterceptorProvider = UpdateUserPointsApiResponseInterceptor_Factory.create(userPointsRepositoryProvider);
      updateAccountsBundleStateApiResponseInterceptorProvider = UpdateAccountsBundleStateApiResponseInterceptor_Factory.create(DaggerAppComponent.this.provideAppAccountsBundleRepositoryProvider);
      provideResponseInterceptorProvider = DoubleCheck.provider(AccountModule_ProvideResponseInterceptorFactory.create(builder.accountModule,
          updateUserPointsApiResponseInterceptorProvider,
          updateAccountsBundleStateApiResponseInterceptorProvider));
      // Only this interactor receives the combined response interceptor. Its api responses update
      // user points and the accounts-bundle state.
      buySlotForCrystalsInteractorImplProvider = DoubleCheck.provider(BuySlotForCrystalsInteractorImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, DaggerAppComponent.this.errorsHandlerProvider,
          provideResponseInterceptorProvider));
      consumeRewardsForReferralsInteractorImplProvider = DoubleCheck.provider(ConsumeRewardsForReferralsInteractorImpl_Factory.create(userPointsRepositoryProvider,
          inviterStatsRepositoryProvider, provideApiProvider, DaggerAppComponent.this.errorsHandlerProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider));
      provideReferralSystemScreenStringsRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactory.create(builder.accountRepositoriesModule));
      provideTelegramIntegrationInteractorProvider = DoubleCheck.provider(AccountModule_ProvideTelegramIntegrationInteractorFactory.create(builder.accountModule,
          provideApiProvider, DaggerAppComponent.this.stateHolderFactoryProvider,
          provideDependencyLifecycleManagerProvider));
      // Ping takes the app-wide ApiFactory, not the account's memoized api. Whatever api it uses
      // is built from the factory, separately from provideApiProvider.
      pingInteractorProvider = DoubleCheck.provider(PingInteractor_Factory.create(provideAccountProvider,
          DaggerAppComponent.this.apiFactoryProvider, provideEntitiesUpdaterProvider,
          provideDependencyLifecycleManagerProvider));
      // Unscoped gateway over the three app-wide order DAOs. Each get() builds a new one.
      provideOrdersGatewayProvider = AccountModule_ProvideOrdersGatewayFactory.create(builder.accountModule,
          DaggerAppComponent.this.provideLikesOrdersDAOProvider,
          DaggerAppComponent.this.provideViewsOrdersDAOProvider,
          DaggerAppComponent.this.provideStoriesOrdersDAOProvider);
      // Unscoped, and it depends on the unscoped gateway. Every interactor instance therefore gets
      // its own gateway.
      provideCreateLikesOrderInteractorProvider = AccountModule_ProvideCreateLikesOrderInteractorFactory.create(builder.accountModule,
          provideApiProvider, provideAccountProvider, DaggerAppComponent.this.fabricAnaliticaProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, provideOrdersGatewayProvider,
          provideEntitiesUpdaterProvider, DaggerAppComponent.this.provideUserMessagesBusProvider);
      // Built only from app-level providers and unscoped. Each get() yields a new use case that
      // writes app-wide storage rather than this account's namespace.
      preservationAccountDataUseCaseImplProvider = PreservationAccountDataUseCaseImpl_Factory.create(DaggerAppComponent.this.providePostEntityDAOProvider,
          DaggerAppComponent.this.accountsRepositoryImplProvider,
          DaggerAppComponent.this.provideInstRepositoryProvider,
          DaggerAppComponent.this.provideAppAccountsBundleRepositoryProvider,
          DaggerAppComponent.this.provideUserPointsStorageFactoryProvider,
          DaggerAppComponent.this.provideLocalizedStringsRepositoryProvider,
          DaggerAppComponent.this.provideUserAccessLevelPropertiesStorageFactoryProvider,
          DaggerAppComponent.this.provideReferralSystemScreenStringsStorageFactoryProvider);
      // Receives the components manager. Preparing the current account goes through the app-level
      // manager, not through this component.
      prepareCurrentAccountUseCaseImplProvider = PrepareCurrentAccountUseCaseImpl_Factory.create(DaggerAppComponent.this.accountsRepositoryImplProvider,
          DaggerAppComponent.this.provideComponentsManagerProvider);
      // Memoized. The two unscoped use cases go in through raw-type casts to their interfaces.
      // This instance keeps whichever use-case objects it asks the providers for.
      confirmAttachableAccountInteractorImplProvider = DoubleCheck.provider(ConfirmAttachableAccountInteractorImpl_Factory.create(DaggerAppComponent.this.attachableAccountBufferImplProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider,
          (Provider<PreservationAccountDataUseCase>) (Provider) preservationAccountDataUseCaseImplProvider,
          provideAccountsBundleRepositoryProvider,
          (Provider<PrepareCurrentAccountUseCase>) (Provider) prepareCurrentAccountUseCaseImplProvider,
          DaggerAppComponent.this.errorsHandlerProvider, provideEntitiesUpdaterProvider, provideApiProvider));
    }
  }
}
