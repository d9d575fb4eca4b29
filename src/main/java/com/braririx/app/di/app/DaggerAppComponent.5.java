package com.braririx.app.di.app;

import com.braririx.app.activities.manageAccountsBundle.fragment.createBundle.MvpCreateBundlePresenterFactoryImpl;
import com.braririx.app.android.ActivityRouterImpl;
import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.api.interceptors.ApiResponseInterceptor;
import com.braririx.app.api.interceptors.UpdateAccountsBundleStateApiResponseInterceptor;
import com.braririx.app.api.interceptors.UpdateUserPointsApiResponseInterceptor;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.di.account.AccountComponent;
import com.braririx.app.di.account.AccountModule;
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.ConsumeDailyBonusInteractorImpl;
import com.braririx.app.interactors.DropAllDataInteractorImpl;
import com.braririx.app.interactors.DropOrderInteractorImpl;
import com.braririx.app.interactors.FollowersPaginatorImpl;
import com.braririx.app.interactors.InstUsersInteractorImpl;
import com.braririx.app.interactors.PingInteractor;
import com.braririx.app.interactors.ReportDeceiversInteractorImpl;
import com.braririx.app.interactors.UpdateCommonDataInteractorImpl;
import com.braririx.app.interactors.UseGiftInteractorImpl;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCaseImpl;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCaseImpl;
import com.braririx.app.interactors.bundle.CreateBundleInteractor;
import com.braririx.app.interactors.bundle.ForgetBundleAccountInteractorImpl;
import com.braririx.app.interactors.bundle.UnlinkBundleAccountInteractorImpl;
import com.braririx.app.interactors.faveUsers.ObserveFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.RefreshFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.RemoveFaveUserInteractor;
import com.braririx.app.interactors.instagram.DeleteBookmarkedInteractor;
import com.braririx.app.interactors.instagram.GetBookmarksInteractor;
import com.braririx.app.interactors.instagram.SelectBookmarkInteractor;
import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase;
import com.braririx.app.interactors.instagram.useCases.SetSelectedUserIIDUseCase;
import com.braririx.app.interactors.orders.CreateOrderInteractor;
import com.braririx.app.interactors.suspects.ExtractDeceiversCountInteractorImpl;
import com.braririx.app.interactors.suspects.FoundSuspectsInteractorImpl;
import com.braririx.app.interactors.suspects.RefreshBrokenSuspectsUseCase;
import com.braririx.app.interactors.suspects.RemoveAllSuspectsInteractorImpl;
import com.braririx.app.interactors.telegramIntegration.TelegramIntegrationInteractor;
import com.braririx.app.interactors.top.EnterTOPInteractor;
import com.braririx.app.interactors.top.GetAvailableTOPLanguagesInteractor;
import com.braririx.app.interactors.top.GetSelectedTOPTargetUserInteractor;
import com.braririx.app.interactors.top.SelectTOPUserLanguageInteractor;
import com.braririx.app.interactors.top.TopInteractor;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPUserLanguageUseCase;
import com.braririx.app.interactors.top.useCases.SelectTOPUserLanguageUseCase;
import com.braririx.app.interactors.transfer.TransferCrystalsInteractorImpl;
import com.braririx.app.managers.AccountsDataManagerImpl;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.model.suspects.SuspectsDAO;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.repositories.CheckSuspectsDirectionRepository;
import com.braririx.app.repositories.FeedRepository;
import com.braririx.app.repositories.InstPropertiesRepository;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.InviterStatsRepository;
import com.braririx.app.repositories.KarmaStateRepository;
import com.braririx.app.repositories.OrdersGateway;
import com.braririx.app.repositories.OrdersRepository;
import com.braririx.app.repositories.ReferralCodeRepository;
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository;
import com.braririx.app.repositories.SuspectsRepositoryImpl;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl;
import com.braririx.app.repositories.instagram.BookmarksRepository;
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository;
import com.braririx.app.storages.instagram.properties.PropertiesDAO;
import com.braririx.app.storages.orders.LikesOrdersDAO;
import com.braririx.app.storages.orders.StoriesOrdersDAO;
import com.braririx.app.storages.orders.ViewsOrdersDAO;
import com.braririx.app.storages.referrals.AvailableReferralsDAO;
import com.braririx.app.storages.test.FollowerEntityDao;
import com.braririx.app.userMessages.UserMessagesBus;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root application graph. Its provider fields hold app-wide bindings that the nested account
 * component reads through DaggerAppComponent.this, so those bindings are reachable from every
 * account graph created from this instance.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * These provider fields stay null until the component's own setup assigns them. Reading one
   * earlier fails with a NullPointerException.
   */
  private Provider<ActivityRouterImpl> activityRouterImplProvider;

  private Provider<ErrorsHandler> errorsHandlerProvider;

  private Provider<DefaultTOPLanguagesRepository> provideDefaultTOPLanguageRepositoryProvider;

  private Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private Provider<AccountsRepositoryImpl> accountsRepositoryImplProvider;

  private Provider<AccountsDataManagerImpl> accountsDataManagerImplProvider;

  private Provider<DropAllDataInteractorImpl> dropAllDataInteractorImplProvider;

  private Provider<UserMessagesBus> provideUserMessagesBusProvider;

  private Provider<InstagramRepository> provideInstRepositoryProvider;

  private Provider<PropertiesDAO> provideInstPropertiesProvider;

  private Provider<LikesOrdersDAO> provideLikesOrdersDAOProvider;

  private Provider<ViewsOrdersDAO> provideViewsOrdersDAOProvider;

  private Provider<StoriesOrdersDAO> provideStoriesOrdersDAOProvider;

  /**
   * Per-account subgraph. As an inner class it can use both its own providers and the enclosing
   * component's, so a binding may come from either level. Moving a field between levels changes
   * which instances are shared across accounts.
   */
  private final class AccountComponentImpl implements AccountComponent {

    /**
     * Only the provide* getters below read this module. It must be set before any of them runs, or
     * they throw a NullPointerException.
     */
    private AccountModule accountModule;

    private Provider<Api> provideApiProvider;

    private Provider<UpdateAccountsBundleStateApiResponseInterceptor> updateAccountsBundleStateApiResponseInterceptorProvider;

    private Provider<UpdateUserPointsApiResponseInterceptor> updateUserPointsApiResponseInterceptorProvider;

    private Provider<ApiResponseInterceptor> provideResponseInterceptorProvider;

    private Provider<PrepareCurrentAccountUseCaseImpl> prepareCurrentAccountUseCaseImplProvider;

    private Provider<RemoveAllSuspectsInteractorImpl> removeAllSuspectsInteractorImplProvider;

    private Provider<TransferCrystalsInteractorImpl> transferCrystalsInteractorImplProvider;

    private Provider<UseGiftInteractorImpl> useGiftInteractorImplProvider;

    private Provider<ReportDeceiversInteractorImpl> reportDeceiversInteractorImplProvider;

    private Provider<SuspectsRepositoryImpl> suspectsRepositoryImplProvider;

    private Provider<InstUsersInteractorImpl> instUsersInteractorImplProvider;

    private Provider<FeedRepository> feedRepositoryProvider;

    private Provider<CheckSuspectsDirectionRepository> provideCheckSuspectsDirectionRepositoryProvider;

    private Provider<FoundSuspectsInteractorImpl> foundSuspectsInteractorImplProvider;

    private Provider<RemoveFaveUserInteractor> removeFaveUserInteractorProvider;

    private Provider<ObserveFaveUsersInteractor> observeFaveUsersInteractorProvider;

    private Provider<RefreshFaveUsersInteractor> refreshFaveUsersInteractorProvider;

    private Provider<RefreshBrokenSuspectsUseCase> refreshBrokenSuspectsUseCaseProvider;

    private Provider<InstagramUserDialogHelper> instagramUserDialogHelperProvider;

    private Provider<TopInteractor> provideTopInteractorProvider;

    private Provider<InstPropertiesRepository> instPropertiesRepositoryProvider;

    private Provider<GetSelectedTOPUserLanguageUseCase> getSelectedTOPUserLanguageUseCaseProvider;

    private Provider<GetSelectedTOPTargetUserUseCase> provideGetSelectedTOPTargetUserUseCaseProvider;

    private Provider<CreateBundleInteractor> createBundleInteractorProvider;

    private Provider<CreateOrderInteractor> provideCreateLikesOrderInteractorProvider;

    private Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider;

    private Provider<UserPointsRepository> userPointsRepositoryProvider;

    private Provider<UpdateCommonDataInteractorImpl> updateCommonDataInteractorImplProvider;

    private Provider<EntitiesUpdater> provideEntitiesUpdaterProvider;

    private Provider<ReferralCodeRepository> referralCodeRepositoryProvider;

    private Provider<InviterStatsRepository> inviterStatsRepositoryProvider;

    private Provider<KarmaStateRepository> karmaStateRepositoryProvider;

    private Provider<AvailableReferralsDAO> provideAvailableReferralsEntityDAOProvider;

    private Provider<ReferralSystemScreenStringsRepository> provideReferralSystemScreenStringsRepositoryProvider;

    private Provider<TelegramIntegrationInteractor> provideTelegramIntegrationInteractorProvider;

    private Provider<AccountsBundleStateRepository> provideAccountsBundleRepositoryProvider;

    private Provider<PingInteractor> pingInteractorProvider;

    private Provider<FollowersPaginatorImpl> followersPaginatorImplProvider;

    private Provider<PreservationAccountDataUseCaseImpl> preservationAccountDataUseCaseImplProvider;

    private Provider<FollowerEntityDao> provideFollowersEntityDAOProvider;

    private Provider<DependencyLifecycleManager> provideDependencyLifecycleManagerProvider;

    private Provider<String> provideNamespaceProvider;

    private Provider<AccountInfo> provideAccountProvider;

    private Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider;

    private Provider<SuspectsDAO> provideSuspectsEntitiesDAOProvider;

    private Provider<OrdersGateway> provideOrdersGatewayProvider;

    private Provider<OrdersRepository> ordersRepositoryProvider;

    /**
     * Construction and wiring happen in one step, so no getter can run before the providers are
     * assigned.
     */
    private AccountComponentImpl(AccountComponentBuilder builder) {
      // Each getter below dereferences fields set here. Anything that reads a provider must run
      // after this call.
      initialize(builder);
    }

    /**
     * Builds a new instance on every call. Whether its dependencies are shared depends on how each
     * provider is bound, not on this method.
     */
    private DropOrderInteractorImpl getDropOrderInteractorImpl() {
      return new DropOrderInteractorImpl(DaggerAppComponent.this.schedulersProvider(), provideApiProvider.get(), userPointsRepositoryProvider.get(), ordersRepositoryProvider.get(), errorsHandlerProvider.get());
    }

    private ConsumeDailyBonusInteractorImpl getConsumeDailyBonusInteractorImpl() {
      return new ConsumeDailyBonusInteractorImpl(provideApiProvider.get(), DaggerAppComponent.this.schedulersProvider(), userPointsRepositoryProvider.get(), DaggerAppComponent.this.provideUserMessagesBusProvider.get(), feedRepositoryProvider.get());
    }

    /**
     * Reads the current account, so the result belongs to this account's graph even though the
     * Instagram repository comes from the app level.
     */
    private GetSelectedUserIIDUseCase getGetSelectedUserIIDUseCase() {
      return new GetSelectedUserIIDUseCase(provideAccountProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get());
    }

    /**
     * Not cached. The two TOP-language use cases each build their own repository over the same
     * app-level PropertiesDAO provider.
     */
    private InstPropertiesRepository getInstPropertiesRepository() {
      return new InstPropertiesRepository(DaggerAppComponent.this.provideInstPropertiesProvider.get());
    }

    private GetSelectedTOPUserLanguageUseCase getGetSelectedTOPUserLanguageUseCase() {
      return new GetSelectedTOPUserLanguageUseCase(getInstPropertiesRepository(), DaggerAppComponent.this.provideDefaultTOPLanguageRepositoryProvider.get());
    }

    /**
     * Called from several getters, and each call builds a new use case. It also builds a new
     * GetSelectedUserIIDUseCase and a new GetSelectedTOPUserLanguageUseCase, which wraps a new
     * InstPropertiesRepository. So two interactors never receive the same instance of these from
     * this method.
     */
    private GetSelectedTOPTargetUserUseCase getGetSelectedTOPTargetUserUseCase() {
      // A null from a module method that is not marked @Nullable throws a NullPointerException
      // with this message at lookup time. It is not passed on to callers.
      return Preconditions.checkNotNull(
          accountModule.provideGetSelectedTOPTargetUserUseCase(provideAccountProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get(), provideAccountsBundleRepositoryProvider.get(), getGetSelectedUserIIDUseCase(), getGetSelectedTOPUserLanguageUseCase()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Nests getGetSelectedTOPTargetUserUseCase, so it carries the same fresh-instance-per-call
     * behaviour.
     */
    private GetSelectedTOPTargetUserInteractor getGetSelectedTOPTargetUserInteractor() {
      return Preconditions.checkNotNull(
          accountModule.provideGetSelectedTOPTargetUserInteractor(getGetSelectedTOPTargetUserUseCase(), DaggerAppComponent.this.schedulersProvider()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    private MvpCreateBundlePresenterFactoryImpl getMvpCreateBundlePresenterFactoryImpl() {
      return new MvpCreateBundlePresenterFactoryImpl(createBundleInteractorProvider.get());
    }

    private ExtractDeceiversCountInteractorImpl getExtractDeceiversCountInteractorImpl() {
      return new ExtractDeceiversCountInteractorImpl(suspectsRepositoryImplProvider.get(), DaggerAppComponent.this.schedulersProvider());
    }

    private UnlinkBundleAccountInteractorImpl getUnlinkBundleAccountInteractorImpl() {
      return new UnlinkBundleAccountInteractorImpl(provideApiProvider.get(), errorsHandlerProvider.get(), provideEntitiesUpdaterProvider.get(), accountsDataManagerImplProvider.get());
    }

    private ForgetBundleAccountInteractorImpl getForgetBundleAccountInteractorImpl() {
      // Gets the component manager from the outer component. The same interactor can therefore
      // reach app-level component state as well as account data, and reset both.
      return new ForgetBundleAccountInteractorImpl(errorsHandlerProvider.get(), activityRouterImplProvider.get(), DaggerAppComponent.this.getComponentManager(), accountsRepositoryImplProvider.get(), accountsDataManagerImplProvider.get(), dropAllDataInteractorImplProvider.get());
    }

    /**
     * Java evaluates the arguments left to right. The API, schedulers, message bus and entities
     * updater are therefore fetched before the selected-target use case is built.
     */
    private EnterTOPInteractor getEnterTOPInteractor() {
      return Preconditions.checkNotNull(
          accountModule.provideEnterTOPInteractor(provideApiProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideUserMessagesBusProvider.get(), provideEntitiesUpdaterProvider.get(), getGetSelectedTOPTargetUserUseCase()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    private SelectTOPUserLanguageUseCase getSelectTOPUserLanguageUseCase() {
      return new SelectTOPUserLanguageUseCase(getInstPropertiesRepository());
    }

    /**
     * Uses a fresh select use case and a fresh get use case. Each one creates its own
     * InstPropertiesRepository over the same DAO provider.
     */
    private SelectTOPUserLanguageInteractor getSelectTOPUserLanguageInteractor() {
      return Preconditions.checkNotNull(
          accountModule.provideSelectTOPUserLanguageInteractor(getSelectTOPUserLanguageUseCase(), getGetSelectedTOPTargetUserUseCase()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    private GetAvailableTOPLanguagesInteractor getGetAvailableTOPLanguagesInteractor() {
      return Preconditions.checkNotNull(
          accountModule.provideGetAvailableTOPLanguagesInteractor(DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideDefaultTOPLanguageRepositoryProvider.get(), getGetSelectedTOPTargetUserUseCase()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The account, the app-level bookmarks repository and the user-ID use case are combined here.
     * Bookmarks are shared app-wide, while selection depends on the current account.
     */
    private GetBookmarksInteractor getGetBookmarksInteractor() {
      return new GetBookmarksInteractor(provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.bookmarksRepositoryProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get(), getGetSelectedUserIIDUseCase());
    }

    private SetSelectedUserIIDUseCase getSetSelectedUserIIDUseCase() {
      return new SetSelectedUserIIDUseCase(provideAccountProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get());
    }

    /**
     * Selection goes through SetSelectedUserIIDUseCase, which takes the same account and Instagram
     * repository inputs as the matching getter in getGetSelectedUserIIDUseCase.
     */
    private SelectBookmarkInteractor getSelectBookmarkInteractor() {
      return new SelectBookmarkInteractor(DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideUserMessagesBusProvider.get(), getSetSelectedUserIIDUseCase());
    }

    /**
     * Needs no account binding. Every input is an app-level provider or the schedulers.
     */
    private DeleteBookmarkedInteractor getDeleteBookmarkedInteractor() {
      return new DeleteBookmarkedInteractor(DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideUserMessagesBusProvider.get(), DaggerAppComponent.this.bookmarksRepositoryProvider.get());
    }

    /**
     * The three order DAOs (likes, views, stories) come from the app level. The module combines
     * them into one gateway per call, and a null result throws a NullPointerException.
     */
    private OrdersGateway getOrdersGateway() {
      return Preconditions.checkNotNull(
          accountModule.provideOrdersGateway(DaggerAppComponent.this.provideLikesOrdersDAOProvider.get(), DaggerAppComponent.this.provideViewsOrdersDAOProvider.get(), DaggerAppComponent.this.provideStoriesOrdersDAOProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}
