package com.braririx.app.di.app;
import com.braririx.app.activities.extraTasks.fragments.MvpTapjoyPresenter;
import com.braririx.app.activities.giftCode.fragments.MvpGiftCodePresenter;
import com.braririx.app.activities.main.fragments.tabs.dashboard.MvpDashboardPresenter;
import com.braririx.app.activities.main.fragments.tabs.dashboard.MvpMessagesPresenter;
import com.braririx.app.activities.main.fragments.tabs.orders.MvpOrdersPresenter;
import com.braririx.app.activities.main.fragments.tabs.top.MvpTOPPresenter;
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.ConfirmTOPEnteranceViewModel;
import com.braririx.app.activities.manageAccountsBundle.fragment.createBundle.MvpCreateBundlePresenterFactory;
import com.braririx.app.activities.products.fragments.crystals.MvpCrystalsGoodsPresenter;
import com.braririx.app.activities.products.fragments.premium.MvpPremiumGoodsPresenter;
import com.braririx.app.activities.products.fragments.slots.MvpSlotsGoodsPresenter;
import com.braririx.app.ads.manager.AdsManagerImpl;
import com.braririx.app.analitica.FabricAnalitica;
import com.braririx.app.android.AndroidResourcesManager;
import com.braririx.app.api.Api;
import com.braririx.app.billing.BillingManager;
import com.braririx.app.billing.BillingManagerImpl;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.di.account.AccountComponent;
import com.braririx.app.di.account.AccountModule;
import com.braririx.app.di.attachAccount.AttachAccountComponent;
import com.braririx.app.di.manualViewTasks.ManualViewTasksComponent;
import com.braririx.app.di.profile.ProfileComponent;
import com.braririx.app.di.punishDeceivers.PunishDeceiversComponent;
import com.braririx.app.di.registerBundle.RegisterBundleComponent;
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper;
import com.braririx.app.dialogs.instagram.MvpInstagramUserDialogPresenterFactory;
import com.braririx.app.fragments.referrals.MvpAvailableReferralsPresenterFactory;
import com.braririx.app.fragments.suspects.MvpDeceiversPresenter;
import com.braririx.app.fragments.suspects.MvpSuspectsPresenter;
import com.braririx.app.fragments.transfer.sections.MvpTransferCrystalsPresenterFactory;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.AvailableReferralsPaginator;
import com.braririx.app.interactors.AvailableReferralsPaginatorImpl;
import com.braririx.app.interactors.BuySlotForCrystalsInteractor;
import com.braririx.app.interactors.BuySlotForCrystalsInteractorImpl;
import com.braririx.app.interactors.CleanupPunishedDeceiversInteractorImpl;
import com.braririx.app.interactors.FollowersPaginator;
import com.braririx.app.interactors.FollowersPaginatorImpl;
import com.braririx.app.interactors.InstUsersInteractor;
import com.braririx.app.interactors.InstUsersInteractorImpl;
import com.braririx.app.interactors.ReportDeceiversInteractorImpl;
import com.braririx.app.interactors.UpdateCommonDataInteractor;
import com.braririx.app.interactors.UpdateCommonDataInteractorImpl;
import com.braririx.app.interactors.UseGiftInteractorImpl;
import com.braririx.app.interactors.bundle.CreateBundleInteractor;
import com.braririx.app.interactors.bundle.ForgetBundleAccountInteractor;
import com.braririx.app.interactors.bundle.UnlinkBundleAccountInteractor;
import com.braririx.app.interactors.faveUsers.AddFaveUserInteractor;
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.ObserveFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.RefreshFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.RemoveFaveUserInteractor;
import com.braririx.app.interactors.feed.ConsumePrivateMessageInteractorImpl;
import com.braririx.app.interactors.suspects.CheckSuspectsInteractorImpl;
import com.braririx.app.interactors.suspects.ExtractSuspectsCountInteractorImpl;
import com.braririx.app.interactors.suspects.FoundSuspectsInteractorImpl;
import com.braririx.app.interactors.suspects.RemoveAllSuspectsInteractorImpl;
import com.braririx.app.interactors.top.TopInteractor;
import com.braririx.app.interactors.transfer.TransferCrystalsInteractorImpl;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.repositories.CheckSuspectsDirectionRepository;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository;
import com.braririx.app.repositories.FeedRepository;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.InviterStatsRepository;
import com.braririx.app.repositories.KarmaStatisticsRepository;
import com.braririx.app.repositories.OrdersRepository;
import com.braririx.app.repositories.ReferralCodeRepository;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl;
import com.braririx.app.storages.instagram.InstUsersDAO;
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.SchedulersProvider;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component. It holds the providers that are shared across the whole app; account-level
 * bindings live in the nested AccountComponentImpl, which reads these fields directly.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<AccountsRepositoryImpl> accountsRepositoryImplProvider;

    private Provider<AdsManagerImpl> adsManagerImplProvider;

    private Provider<AndroidResourcesManager> androidResourcesManagerProvider;

    private Provider<ErrorsHandler> errorsHandlerProvider;

    private Provider<FabricAnalitica> fabricAnaliticaProvider;

    private Provider<GetAllFaveUsersInteractor> getAllFaveUsersInteractorProvider;

    private Provider<ClientAppPropertiesRepository> provideClientAppPropertiesRepositoryProvider;

    private Provider<CoroutinesPoolsProvider> provideCoroutinesPoolsProvider;

    private Provider<BookmarksDAO> provideFaveUsersDAOProvider;

    private Provider<InstagramRepository> provideInstRepositoryProvider;

    private Provider<SchedulersProvider> provideRxSchedulersProvider;

    private Provider<ServerPropertiesRepository> provideServerPropertiesRepositoryProvider;

    private Provider<UserMessagesBus> provideUserMessagesBusProvider;

    private Provider<UserMessagesManager> provideUserMessagesManagerProvider;

    private Provider<InstUsersDAO> provideUsersDAOProvider;

    /**
     * This is a non-static inner class, so every instance is tied to one DaggerAppComponent and
     * can reach the app-level providers without copying them. Account-scoped providers are fields
     * of this class, so they exist only as long as this instance does.
     */
    private final class AccountComponentImpl implements AccountComponent {
        /**
         * The module is called directly only by newConfirmTOPEnteranceViewModel. Every other
         * binding goes through a Provider field.
         */
        private AccountModule accountModule;
        private Provider<AddFaveUserInteractor> addFaveUserInteractorProvider;
        private Provider<AvailableReferralsPaginatorImpl> availableReferralsPaginatorImplProvider;
        private Provider<BillingManagerImpl> billingManagerImplProvider;
        private Provider<BuySlotForCrystalsInteractorImpl> buySlotForCrystalsInteractorImplProvider;
        private Provider<CheckSuspectsInteractorImpl> checkSuspectsInteractorImplProvider;
        private Provider<CleanupPunishedDeceiversInteractorImpl> cleanupPunishedDeceiversInteractorImplProvider;
        private Provider<ConsumePrivateMessageInteractorImpl> consumePrivateMessageInteractorImplProvider;
        private Provider<CrystalsTransferTransactionsRepository> crystalsTransferTransactionsRepositoryProvider;
        private Provider<KarmaStatisticsRepository> energyStatisticsRepositoryProvider;
        private Provider<ExtractSuspectsCountInteractorImpl> extractSuspectsCountInteractorImplProvider;
        private Provider<FeedRepository> feedRepositoryProvider;
        private Provider<FollowersPaginatorImpl> followersPaginatorImplProvider;
        private Provider<FoundSuspectsInteractorImpl> foundSuspectsInteractorImplProvider;
        private Provider<InstUsersInteractorImpl> instUsersInteractorImplProvider;
        private Provider<InstagramUserDialogHelper> instagramUserDialogHelperProvider;
        private Provider<InviterStatsRepository> inviterStatsRepositoryProvider;
        private Provider<CreateBundleInteractor> createBundleInteractorProvider;
        private Provider<ObserveFaveUsersInteractor> observeFaveUsersInteractorProvider;
        private Provider<OrdersRepository> ordersRepositoryProvider;
        private Provider<AccountInfo> provideAccountProvider;
        private Provider<AccountsBundleStateRepository> provideAccountsBundleRepositoryProvider;
        private Provider<Api> provideApiProvider;
        private Provider<CheckSuspectsDirectionRepository> provideCheckSuspectsDirectionRepositoryProvider;
        private Provider<DependencyLifecycleManager> provideDependencyLifecycleManagerProvider;
        private Provider<String> provideNamespaceProvider;
        private Provider<TopInteractor> provideTopInteractorProvider;
        private Provider<ReferralCodeRepository> referralCodeRepositoryProvider;
        private Provider<RefreshFaveUsersInteractor> refreshFaveUsersInteractorProvider;
        private Provider<RemoveAllSuspectsInteractorImpl> removeAllSuspectsInteractorImplProvider;
        private Provider<RemoveFaveUserInteractor> removeFaveUserInteractorProvider;
        private Provider<ReportDeceiversInteractorImpl> reportDeceiversInteractorImplProvider;
        private Provider<TransferCrystalsInteractorImpl> transferCrystalsInteractorImplProvider;
        private Provider<UpdateCommonDataInteractorImpl> updateCommonDataInteractorImplProvider;
        private Provider<UseGiftInteractorImpl> useGiftInteractorImplProvider;
        private Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider;
        private Provider<UserPointsRepository> userPointsRepositoryProvider;

        /**
         * Accessors like this hand out whatever the provider's get() returns. Whether repeated
         * calls see the same object depends on how that binding is scoped, not on this method.
         */
        @Override
        public Api api() {
            return provideApiProvider.get();
        }

        @Override
        public AccountInfo account() {
            return provideAccountProvider.get();
        }

        @Override
        public InstagramUserDialogHelper instagramUserDialogHelper() {
            return instagramUserDialogHelperProvider.get();
        }

        /**
         * Each new* method builds a fresh presenter on every call. Its dependencies are fetched
         * from their providers at that moment, so two presenters share an instance only if the
         * binding behind the provider is scoped.
         */
        @Override
        public MvpOrdersPresenter newMvpOrdersPresenter() {
            return new MvpOrdersPresenter(ordersRepositoryProvider.get(),
                    getDropOrderInteractorImpl(),
                    adsManagerImplProvider.get());
        }

        @Override
        public MvpDashboardPresenter newMvpFeedPresenter() {
            return new MvpDashboardPresenter(
                    feedRepositoryProvider.get(),
                    schedulersProvider(),
                    getConsumeDailyBonusInteractorImpl(),
                    userAccessLevelPropertiesRepositoryProvider.get(),
                    updateCommonDataInteractorImplProvider.get(),
                    adsManagerImplProvider.get()
            );
        }

        @Override
        public MvpMessagesPresenter newMvpMessagesPresenter() {
            return new MvpMessagesPresenter(consumePrivateMessageInteractorImplProvider.get());
        }

        @Override
        public MvpAvailableReferralsPresenterFactory newMvpActiveReferralsPresenterFactory() {
            return new MvpAvailableReferralsPresenterFactory(
                    availableReferralsPaginatorImplProvider.get(),
                    userPointsRepositoryProvider.get(),
                    instagramUserDialogHelperProvider.get()
            );
        }

        @Override
        public MvpTOPPresenter newMvpTopPresenter() {
            return new MvpTOPPresenter(
                    provideTopInteractorProvider.get(),
                    getGetSelectedTOPTargetUserInteractor());
        }

        @Override
        public MvpCreateBundlePresenterFactory getMvpCreateBundlePresenterFactory() {
            return getMvpCreateBundlePresenterFactoryImpl();
        }

        @Override
        public MvpTransferCrystalsPresenterFactory newMvpTransferCrystalsPresenterFactory() {
            // This factory receives the providers themselves rather than values. Each dependency
            // is resolved only when the factory calls get(), so building the factory fetches
            // nothing and does not fix which instances it will see later. The list mixes this
            // component's providers with the outer component's. The raw (Provider) casts drop the
            // type argument so that a Provider of an Impl type can be passed where a Provider with
            // another type argument is declared. This is an unchecked conversion: the compiler
            // only warns, and a wrong element type would show up as a ClassCastException when the
            // value is used, not here. Arguments are matched by position, so reordering them must
            // follow the factory constructor exactly.
            return new MvpTransferCrystalsPresenterFactory(
                    observeFaveUsersInteractorProvider,
                    refreshFaveUsersInteractorProvider,
                    getAllFaveUsersInteractorProvider,
                    accountsRepositoryImplProvider,
                    provideRxSchedulersProvider,
                    (Provider) transferCrystalsInteractorImplProvider,
                    (Provider) instUsersInteractorImplProvider,
                    crystalsTransferTransactionsRepositoryProvider,
                    provideAccountsBundleRepositoryProvider,
                    provideAccountProvider,
                    provideServerPropertiesRepositoryProvider,
                    userPointsRepositoryProvider,
                    addFaveUserInteractorProvider,
                    (Provider) updateCommonDataInteractorImplProvider,
                    removeFaveUserInteractorProvider,
                    userAccessLevelPropertiesRepositoryProvider,
                    instagramUserDialogHelperProvider,
                    provideClientAppPropertiesRepositoryProvider,
                    adsManagerImplProvider
            );
        }


        @Override
        public MvpSuspectsPresenter newMvpSuspectsPresenter() {
            return new MvpSuspectsPresenter(
                    checkSuspectsInteractorImplProvider.get(),
                    removeAllSuspectsInteractorImplProvider.get(),
                    extractSuspectsCountInteractorImplProvider.get(),
                    adsManagerImplProvider.get(),
                    provideCheckSuspectsDirectionRepositoryProvider.get(),
                    schedulersProvider(),
                    provideUserMessagesBusProvider.get(),
                    androidResourcesManagerProvider.get()
            );
        }

        @Override
        public MvpDeceiversPresenter newMvpDeceiversPresenter() {
            // getExtractDeceiversCountInteractorImpl() is a method call, unlike its neighbours,
            // which come from provider fields. Keep it in fourth position to match the
            // constructor.
            return new MvpDeceiversPresenter(
                    foundSuspectsInteractorImplProvider.get(),
                    reportDeceiversInteractorImplProvider.get(),
                    cleanupPunishedDeceiversInteractorImplProvider.get(),
                    getExtractDeceiversCountInteractorImpl(),
                    adsManagerImplProvider.get());
        }

        @Override
        public MvpGiftCodePresenter newMvpGiftCodePresenter() {
            return new MvpGiftCodePresenter(useGiftInteractorImplProvider.get());
        }

        @Override
        public InstUsersInteractor getInstUsersInteractor() {
            return instUsersInteractorImplProvider.get();
        }

        @Override
        public MvpCrystalsGoodsPresenter newMvpCrystalsGoodsPresenter() {
            // The three goods presenters share the same first three arguments in the same order.
            // Only the trailing arguments differ between them.
            return new MvpCrystalsGoodsPresenter(
                    billingManagerImplProvider.get(),
                    provideCoroutinesPoolsProvider.get(),
                    androidResourcesManagerProvider.get()
            );
        }

        @Override
        public MvpSlotsGoodsPresenter newMvpSlotsGoodsPresenter() {
            return new MvpSlotsGoodsPresenter(
                    billingManagerImplProvider.get(),
                    provideCoroutinesPoolsProvider.get(),
                    androidResourcesManagerProvider.get(),
                    provideAccountsBundleRepositoryProvider.get()
            );
        }

        @Override
        public MvpPremiumGoodsPresenter newMvpPremiumGoodsPresenter() {
            return new MvpPremiumGoodsPresenter(
                    billingManagerImplProvider.get(),
                    provideCoroutinesPoolsProvider.get(),
                    androidResourcesManagerProvider.get(),
                    userAccessLevelPropertiesRepositoryProvider.get(),
                    provideAccountProvider.get()
            );
        }

        /**
         * Each call returns a new builder, so anything set on one builder never carries over to
         * another subcomponent built from this account component.
         */
        @Override
        public ProfileComponent.Builder profileComponent() {
            return new ProfileComponentBuilder();
        }

        @Override
        public PunishDeceiversComponent.Builder punishDeceiversComponent() {
            return new PunishDeceiversComponentBuilder();
        }

        @Override
        public RegisterBundleComponent.Builder registerBundleComponent() {
            return new RegisterBundleComponentBuilder();
        }

        @Override
        public AttachAccountComponent.Builder attachAccountComponent() {
            return new AttachAccountComponentBuilder();
        }

        /**
         * Plain repository and interactor accessors follow. Each delegates to its provider with no
         * extra logic, so their lifetime is the lifetime of the underlying binding.
         */
        @Override
        public UserPointsRepository userPointsRepository() {
            return userPointsRepositoryProvider.get();
        }

        @Override
        public UserAccessLevelPropertiesRepository userAccessLevelPropertiesRepository() {
            return userAccessLevelPropertiesRepositoryProvider.get();
        }

        @Override
        public FeedRepository feedRepository() {
            return feedRepositoryProvider.get();
        }

        @Override
        public OrdersRepository ordersRepository() {
            return ordersRepositoryProvider.get();
        }

        @Override
        public KarmaStatisticsRepository energyStatisticsRepository() {
            return energyStatisticsRepositoryProvider.get();
        }

        @Override
        public AccountsBundleStateRepository accountsBundleStateRepository() {
            return provideAccountsBundleRepositoryProvider.get();
        }

        @Override
        public InviterStatsRepository inviterStatsRepository() {
            return inviterStatsRepositoryProvider.get();
        }

        @Override
        public ReferralCodeRepository referralCodeRepository() {
            return referralCodeRepositoryProvider.get();
        }

        @Override
        public FollowersPaginator followersPaginator() {
            return followersPaginatorImplProvider.get();
        }

        @Override
        public AvailableReferralsPaginator availableReferralsPaginator() {
            return availableReferralsPaginatorImplProvider.get();
        }

        @Override
        public UpdateCommonDataInteractor updateCommonDataInteractor() {
            return updateCommonDataInteractorImplProvider.get();
        }

        @Override
        public BuySlotForCrystalsInteractor buySlotForCrystalsInteractor() {
            return buySlotForCrystalsInteractorImplProvider.get();
        }

        /**
         * This one delegates to a helper method instead of a provider field, so it builds whatever
         * that helper returns on each call.
         */
        @Override
        public UnlinkBundleAccountInteractor unlinkBundleAccountInteractor() {
            return getUnlinkBundleAccountInteractorImpl();
        }

        @Override
        public ForgetBundleAccountInteractor forgetBundleAccountInteractor() {
            return getForgetBundleAccountInteractorImpl();
        }


        /**
         * Unlike the other accessors, this constructs a new AddFaveUserInteractor on every call
         * rather than using addFaveUserInteractorProvider. Two calls therefore return two distinct
         * objects. The DaggerAppComponent.this qualifier makes explicit that the DAOs, error
         * handler and pools come from the app-level component, while the Api comes from this
         * account component.
         */
        @Override
        public AddFaveUserInteractor addFaveUserInteractor() {
            // Argument order must match the AddFaveUserInteractor constructor.
            // provideUsersDAOProvider and provideFaveUsersDAOProvider yield different DAO types,
            // so swapping them would not compile.
            return new AddFaveUserInteractor(provideApiProvider.get(),
                    DaggerAppComponent.this.provideUsersDAOProvider.get(),
                    DaggerAppComponent.this.provideFaveUsersDAOProvider.get(),
                    DaggerAppComponent.this.errorsHandlerProvider.get(),
                    DaggerAppComponent.this.provideCoroutinesPoolsProvider.get());
        }

        /**
         * The namespace is bound as a plain String. Any other String binding would have to be
         * distinguished from this one.
         */
        @Override
        public String getNamespace() {
            return provideNamespaceProvider.get();
        }

        @Override
        public DependencyLifecycleManager getDependencyLifecycleManager() {
            return provideDependencyLifecycleManagerProvider.get();
        }

        @Override
        public BillingManager billingManager() {
            return billingManagerImplProvider.get();
        }

        @Override
        public CreateBundleInteractor createBundleInteractor() {
            return createBundleInteractorProvider.get();
        }

        @Override
        public ManualViewTasksComponent.Builder manualViewTasksComponentBuilder() {
            return new ManualViewTasksComponentBuilder();
        }

        /**
         * The interactor and the repository are fetched once, when the factory is created. The
         * factory holds those values, not providers, unlike the crystals-transfer factory.
         */
        @Override
        public MvpInstagramUserDialogPresenterFactory newMvpInstagramUserDialogPresenterFactory() {
            return new MvpInstagramUserDialogPresenterFactory(
                    instUsersInteractorImplProvider.get(),
                    schedulersProvider(),
                    provideInstRepositoryProvider.get());
        }

        @Override
        public MvpTapjoyPresenter newMvpTapjoyPresenter() {
            // The account passed in is the one the provider returns at creation time. A presenter
            // built before a change of account keeps the value it was given.
            return new MvpTapjoyPresenter(provideAccountProvider.get(),
                    fabricAnaliticaProvider.get());
        }

        @Override
        public ConfirmTOPEnteranceViewModel newConfirmTOPEnteranceViewModel() {
            // The view model comes from a module method, which runs on every call, so each call
            // yields whatever that method builds. Preconditions.checkNotNull throws a
            // NullPointerException with the given message if the module returns null. A null
            // therefore fails here, at injection time, instead of reaching the caller.
            // getGetSelectedTOPTargetUserInteractor() is also used by newMvpTopPresenter, and each
            // call site invokes it separately.
            return Preconditions.checkNotNull(accountModule.provideConfirmTOPEnteranceViewModel(
                    getEnterTOPInteractor(),
                    getGetSelectedTOPTargetUserInteractor(),
                    provideUserMessagesManagerProvider.get(),
                    provideClientAppPropertiesRepositoryProvider.get(),
                    adsManagerImplProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
