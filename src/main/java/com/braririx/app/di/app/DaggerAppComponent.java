/*
 * Assembles the app's object graph from three modules and serves it through the AppComponent
 * getters. Builder requires AppModule and AppRepositoriesModule and defaults HelpersModule. The
 * private constructor runs initialize, which assigns each app-level Provider before any factory
 * that takes it. DoubleCheck-wrapped providers build their object on the first get() and reuse it
 * afterwards. Bare factories and direct constructor calls build a new object each time, and direct
 * AppModule calls go to the module on every request. Inner builders create the authentication,
 * reauthentication, tab and per-account graphs, and AccountComponentImpl nests further graphs, all
 * reading these fields through DaggerAppComponent.this.
 */
package com.braririx.app.di.app;

import android.content.Context;
import com.braririx.app.Logs;
import com.braririx.app.activities.addAccount.fragments.authentication.server.MvpServerAttachAccountPresenter;
import com.braririx.app.activities.addAccount.fragments.authentication.webView.MvpWebViewAttachAccountPresenter;
import com.braririx.app.activities.addAccount.fragments.confirm.MvpConfirmAttachableAccountPresenter;
import com.braririx.app.activities.authentication.fragments.serverAuthentication.MvpServerAuthenticationPresenterFactory;
import com.braririx.app.activities.authentication.fragments.serverAuthentication.MvpServerAuthenticationPresenterFactoryImpl;
import com.braririx.app.activities.authentication.fragments.specifyInviter.MvpSpecifyInviterPresenter;
import com.braririx.app.activities.authentication.fragments.webViewAuthentication.MvpWebViewAuthenticationPresenterFactory;
import com.braririx.app.activities.authentication.fragments.webViewAuthentication.MvpWebViewAuthenticationPresenterFactoryImpl;
import com.braririx.app.activities.extraTasks.fragments.MvpTapjoyPresenter;
import com.braririx.app.activities.giftCode.fragments.MvpGiftCodePresenter;
import com.braririx.app.activities.logout.MvpLogoutPresenter;
import com.braririx.app.activities.main.MainActivity;
import com.braririx.app.activities.main.MainActivity_MembersInjector;
import com.braririx.app.activities.main.MvpMainPresenter;
import com.braririx.app.activities.main.fragments.tabs.dashboard.MvpDashboardPresenter;
import com.braririx.app.activities.main.fragments.tabs.dashboard.MvpMessagesPresenter;
import com.braririx.app.activities.main.fragments.tabs.orders.MvpOrdersPresenter;
import com.braririx.app.activities.main.fragments.tabs.posts.ProfileFragment;
import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.OrdersViewModel;
import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.ProfileViewModel;
import com.braririx.app.activities.main.fragments.tabs.top.MvpTOPPresenter;
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.ConfirmTOPEnteranceViewModel;
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectBookmarkViewModelFactory;
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel;
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.MvpBundleAccountsPresenter;
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.MvpBundleAccountsPresenterFactory;
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.MvpBundleAccountsPresenterFactoryImpl;
import com.braririx.app.activities.manageAccountsBundle.fragment.createBundle.MvpCreateBundlePresenterFactory;
import com.braririx.app.activities.manageAccountsBundle.fragment.createBundle.MvpCreateBundlePresenterFactoryImpl;
import com.braririx.app.activities.products.fragments.crystals.MvpCrystalsGoodsPresenter;
import com.braririx.app.activities.products.fragments.premium.MvpPremiumGoodsPresenter;
import com.braririx.app.activities.products.fragments.slots.MvpSlotsGoodsPresenter;
import com.braririx.app.activities.reauth.MvpReauthPresenter;
import com.braririx.app.activities.viewsTasks.fragments.MvpManualViewTasksPresenter;
import com.braririx.app.ads.manager.AdsManager;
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
import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.api.EntitiesUpdaterFactory;
import com.braririx.app.api.EntitiesUpdaterFactory_Factory;
import com.braririx.app.api.JsMethodResultInterceptorBuilder;
import com.braririx.app.api.JsMethodResultInterceptorFactoryImpl;
import com.braririx.app.api.JsMethodResultInterceptorFactoryImpl_Factory;
import com.braririx.app.api.interceptors.ApiResponseInterceptor;
import com.braririx.app.api.interceptors.UpdateAccountsBundleStateApiResponseInterceptor;
import com.braririx.app.api.interceptors.UpdateAccountsBundleStateApiResponseInterceptor_Factory;
import com.braririx.app.api.interceptors.UpdateUserPointsApiResponseInterceptor;
import com.braririx.app.api.interceptors.UpdateUserPointsApiResponseInterceptor_Factory;
import com.braririx.app.billing.BillingManager;
import com.braririx.app.billing.BillingManagerImpl;
import com.braririx.app.billing.BillingManagerImpl_Factory;
import com.braririx.app.billing.server.BillingApi;
import com.braririx.app.billing.server.BillingApiImpl;
import com.braririx.app.billing.server.BillingApiImpl_Factory;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.devTools.DevTools;
import com.braririx.app.devTools.DevToolsImpl;
import com.braririx.app.devTools.DevToolsImpl_Factory;
import com.braririx.app.di.DependencyLifecycleManager;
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
import com.braririx.app.di.account.AccountRepositoriesModule;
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
import com.braririx.app.di.account.AccountStorageModule;
import com.braririx.app.di.account.AccountStorageModule_ProvideAvailableReferralsEntityDAOFactory;
import com.braririx.app.di.account.AccountStorageModule_ProvideFollowersEntityDAOFactory;
import com.braririx.app.di.account.AccountStorageModule_ProvideSuspectsEntitiesDAOFactory;
import com.braririx.app.di.attachAccount.AttachAccountComponent;
import com.braririx.app.di.attachAccount.AttachAccountModule;
import com.braririx.app.di.attachAccount.AttachAccountModule_ProvideLocalRouterFactory;
import com.braririx.app.di.authentication.AuthenticationComponent;
import com.braririx.app.di.authentication.AuthenticationModule;
import com.braririx.app.di.authentication.AuthenticationModule_ProvideLocalRouterFactory;
import com.braririx.app.di.instagramPost.InstagramPostComponent;
import com.braririx.app.di.instagramPost.InstagramPostModule;
import com.braririx.app.di.instagramPost.InstagramPostModule_PresenterFactory;
import com.braririx.app.di.manualViewTasks.ManualViewTasksComponent;
import com.braririx.app.di.manualViewTasks.ManualViewTasksModule;
import com.braririx.app.di.manualViewTasks.ManualViewTasksModule_ManualViewTasksInteractorFactory;
import com.braririx.app.di.manualViewTasks.ManualViewTasksModule_ManualViewTasksRepositoryFactory;
import com.braririx.app.di.manualViewTasks.ManualViewTasksModule_ProvideDependencyLifecycleManagerFactory;
import com.braririx.app.di.manualViewTasks.ManualViewTasksModule_ProvideUserMessageScopeFactory;
import com.braririx.app.di.profile.ProfileComponent;
import com.braririx.app.di.profile.ProfileModule;
import com.braririx.app.di.punishDeceivers.PunishDeceiversComponent;
import com.braririx.app.di.reauthentication.ReauthenticationComponent;
import com.braririx.app.di.reauthentication.ReauthenticationModule;
import com.braririx.app.di.registerBundle.RegisterBundleComponent;
import com.braririx.app.di.registerBundle.RegisterBundleModule;
import com.braririx.app.di.tabs.TabsContainerComponent;
import com.braririx.app.di.tabs.TabsContainerModule;
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper;
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper_Factory;
import com.braririx.app.dialogs.instagram.MvpInstagramUserDialogPresenterFactory;
import com.braririx.app.dialogs.post.MvpInstagramPostPresenter;
import com.braririx.app.dialogs.rateMe.RateMeDialogHelper;
import com.braririx.app.dialogs.unfollowAttention.UnfollowAttentionDialogFragmentHelper;
import com.braririx.app.dialogs.unfollowAttention.UnfollowAttentionDialogFragmentHelper_Factory;
import com.braririx.app.earning.EarningManager;
import com.braririx.app.earning.EarningManager_Factory;
import com.braririx.app.earning.EarningWorkersConductor;
import com.braririx.app.earning.EarningWorkersConductor_Factory;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.factories.ApiFactory_Factory;
import com.braririx.app.fragments.authenticationSick.MvpAuthenticationSickPresenterFactory;
import com.braririx.app.fragments.authenticationSick.MvpAuthenticationSickPresenterFactoryImpl;
import com.braririx.app.fragments.referrals.MvpAvailableReferralsPresenterFactory;
import com.braririx.app.fragments.suspects.MvpDeceiversPresenter;
import com.braririx.app.fragments.suspects.MvpSuspectsPresenter;
import com.braririx.app.fragments.transfer.sections.MvpTransferCrystalsPresenterFactory;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.helpers.HelpersModule;
import com.braririx.app.helpers.HelpersModule_ProvideToastHelperFactory;
import com.braririx.app.helpers.ToastHelper;
import com.braririx.app.interactors.ApplyReauthDataInteractorImpl;
import com.braririx.app.interactors.ApplyReauthDataInteractorImpl_Factory;
import com.braririx.app.interactors.AvailableReferralsPaginator;
import com.braririx.app.interactors.AvailableReferralsPaginatorImpl;
import com.braririx.app.interactors.AvailableReferralsPaginatorImpl_Factory;
import com.braririx.app.interactors.BuySlotForCrystalsInteractor;
import com.braririx.app.interactors.BuySlotForCrystalsInteractorImpl;
import com.braririx.app.interactors.BuySlotForCrystalsInteractorImpl_Factory;
import com.braririx.app.interactors.CheckAuthenticationHealthStatusInteractorImpl;
import com.braririx.app.interactors.CleanupPunishedDeceiversInteractorImpl;
import com.braririx.app.interactors.CleanupPunishedDeceiversInteractorImpl_Factory;
import com.braririx.app.interactors.ConsumeDailyBonusInteractorImpl;
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractor;
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractorImpl;
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractorImpl_Factory;
import com.braririx.app.interactors.DropAllDataInteractor;
import com.braririx.app.interactors.DropAllDataInteractorImpl;
import com.braririx.app.interactors.DropAllDataInteractorImpl_Factory;
import com.braririx.app.interactors.DropOrderInteractorImpl;
import com.braririx.app.interactors.FollowersPaginator;
import com.braririx.app.interactors.FollowersPaginatorImpl;
import com.braririx.app.interactors.FollowersPaginatorImpl_Factory;
import com.braririx.app.interactors.GetPostInteractorImpl;
import com.braririx.app.interactors.GetPostInteractorImpl_Factory;
import com.braririx.app.interactors.GetUserPointsInteractor;
import com.braririx.app.interactors.InstUsersInteractor;
import com.braririx.app.interactors.InstUsersInteractorImpl;
import com.braririx.app.interactors.InstUsersInteractorImpl_Factory;
import com.braririx.app.interactors.PingInteractor;
import com.braririx.app.interactors.PingInteractor_Factory;
import com.braririx.app.interactors.ReauthInteractorImpl;
import com.braririx.app.interactors.ReauthInteractorImpl_Factory;
import com.braririx.app.interactors.RefreshAccountsUserPointsInteractorImpl;
import com.braririx.app.interactors.RefreshAccountsUserPointsInteractorImpl_Factory;
import com.braririx.app.interactors.ReportDeceiversInteractorImpl;
import com.braririx.app.interactors.ReportDeceiversInteractorImpl_Factory;
import com.braririx.app.interactors.SpecifyInviterInteractorImpl;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.interactors.StateHolderFactory_Factory;
import com.braririx.app.interactors.UpdateCommonDataInteractor;
import com.braririx.app.interactors.UpdateCommonDataInteractorImpl;
import com.braririx.app.interactors.UpdateCommonDataInteractorImpl_Factory;
import com.braririx.app.interactors.UseGiftInteractorImpl;
import com.braririx.app.interactors.UseGiftInteractorImpl_Factory;
import com.braririx.app.interactors.authorization.attach.AuthenticateAttachableAccountInteractorImpl;
import com.braririx.app.interactors.authorization.attach.ConfirmAttachableAccountInteractorImpl;
import com.braririx.app.interactors.authorization.attach.ConfirmAttachableAccountInteractorImpl_Factory;
import com.braririx.app.interactors.authorization.authentication.AuthenticateInteractorImpl;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCaseImpl;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCaseImpl_Factory;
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
import com.braririx.app.interactors.bundle.CreateBundleInteractor;
import com.braririx.app.interactors.bundle.CreateBundleInteractorImpl;
import com.braririx.app.interactors.bundle.CreateBundleInteractorImpl_Factory;
import com.braririx.app.interactors.bundle.ForgetBundleAccountInteractor;
import com.braririx.app.interactors.bundle.ForgetBundleAccountInteractorImpl;
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractorImpl;
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractorImpl_Factory;
import com.braririx.app.interactors.bundle.UnlinkBundleAccountInteractor;
import com.braririx.app.interactors.bundle.UnlinkBundleAccountInteractorImpl;
import com.braririx.app.interactors.faveUsers.AddFaveUserInteractor;
import com.braririx.app.interactors.faveUsers.AddFaveUserInteractor_Factory;
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor_Factory;
import com.braririx.app.interactors.faveUsers.ObserveFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.ObserveFaveUsersInteractor_Factory;
import com.braririx.app.interactors.faveUsers.RefreshFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.RefreshFaveUsersInteractor_Factory;
import com.braririx.app.interactors.faveUsers.RemoveFaveUserInteractor;
import com.braririx.app.interactors.faveUsers.RemoveFaveUserInteractor_Factory;
import com.braririx.app.interactors.feed.ConsumePrivateMessageInteractorImpl;
import com.braririx.app.interactors.feed.ConsumePrivateMessageInteractorImpl_Factory;
import com.braririx.app.interactors.instagram.DeleteBookmarkedInteractor;
import com.braririx.app.interactors.instagram.GetBookmarksInteractor;
import com.braririx.app.interactors.instagram.SelectBookmarkInteractor;
import com.braririx.app.interactors.instagram.SetSelectedUserIIDInteractor;
import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase;
import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase_Factory;
import com.braririx.app.interactors.instagram.useCases.SetSelectedUserIIDUseCase;
import com.braririx.app.interactors.loadClientappProperties.LoadClientAppPropertiesInteractor;
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperation;
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperationImpl;
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperationImpl_Factory;
import com.braririx.app.interactors.operation.DropAccountDataOperationImpl;
import com.braririx.app.interactors.operation.DropAccountDataOperationImpl_Factory;
import com.braririx.app.interactors.orders.CancelOrderInteractor;
import com.braririx.app.interactors.orders.CreateOrderInteractor;
import com.braririx.app.interactors.orders.GetOrdersInteractor;
import com.braririx.app.interactors.orders.RefreshOrdersInteractor;
import com.braririx.app.interactors.orders.RequestInvalidOrderDialogInteractor;
import com.braririx.app.interactors.profile.GetSelectedProfileInteractor;
import com.braririx.app.interactors.profile.GetSimplePostsInteractor;
import com.braririx.app.interactors.profile.LoadMorePostsInteractor;
import com.braririx.app.interactors.profile.LoadStoryBoardInteractor;
import com.braririx.app.interactors.profile.PresentProfileInteractor;
import com.braririx.app.interactors.profile.RefreshPostsInteractor;
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor;
import com.braririx.app.interactors.suspects.CheckSuspectsInteractorImpl;
import com.braririx.app.interactors.suspects.CheckSuspectsInteractorImpl_Factory;
import com.braririx.app.interactors.suspects.ExtractDeceiversCountInteractorImpl;
import com.braririx.app.interactors.suspects.ExtractSuspectsCountInteractorImpl;
import com.braririx.app.interactors.suspects.ExtractSuspectsCountInteractorImpl_Factory;
import com.braririx.app.interactors.suspects.FoundSuspectsInteractorImpl;
import com.braririx.app.interactors.suspects.FoundSuspectsInteractorImpl_Factory;
import com.braririx.app.interactors.suspects.RefreshBrokenSuspectsUseCase;
import com.braririx.app.interactors.suspects.RefreshBrokenSuspectsUseCase_Factory;
import com.braririx.app.interactors.suspects.RemoveAllSuspectsInteractorImpl;
import com.braririx.app.interactors.suspects.RemoveAllSuspectsInteractorImpl_Factory;
import com.braririx.app.interactors.telegramIntegration.TelegramIntegrationInteractor;
import com.braririx.app.interactors.top.EnterTOPInteractor;
import com.braririx.app.interactors.top.GetAvailableTOPLanguagesInteractor;
import com.braririx.app.interactors.top.GetSelectedTOPTargetUserInteractor;
import com.braririx.app.interactors.top.SelectTOPUserLanguageInteractor;
import com.braririx.app.interactors.top.TopInteractor;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPUserLanguageUseCase;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPUserLanguageUseCase_Factory;
import com.braririx.app.interactors.top.useCases.SelectTOPUserLanguageUseCase;
import com.braririx.app.interactors.transfer.TransferCrystalsInteractorImpl;
import com.braririx.app.interactors.transfer.TransferCrystalsInteractorImpl_Factory;
import com.braririx.app.interactors.useCases.UpdateEntitiesUseCase;
import com.braririx.app.interactors.views.ManualViewTasksInteractor;
import com.braririx.app.managers.AccountsDataManager;
import com.braririx.app.managers.AccountsDataManagerImpl;
import com.braririx.app.managers.AccountsDataManagerImpl_Factory;
import com.braririx.app.managers.AndroidLockManager;
import com.braririx.app.managers.AndroidLockManagerImpl;
import com.braririx.app.managers.AndroidLockManagerImpl_Factory;
import com.braririx.app.managers.AppPreferencesManager;
import com.braririx.app.managers.AppPreferencesManagerImpl;
import com.braririx.app.managers.AppPreferencesManagerImpl_Factory;
import com.braririx.app.managers.DozeModeManager;
import com.braririx.app.managers.DozeModeManagerImpl;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.model.mappers.SuspectDTO2SuspectEntityMapper;
import com.braririx.app.model.mappers.SuspectDTO2SuspectEntityMapperImpl_Factory;
import com.braririx.app.model.properties.AuthenticationAppProperties;
import com.braririx.app.model.properties.AuthenticationAppProperties_Factory;
import com.braririx.app.model.suspects.SuspectsDAO;
import com.braririx.app.model.suspects.SuspectsDAOHolder;
import com.braririx.app.mvvm.UserPointsViewModel;
import com.braririx.app.navigation.CustomRouter;
import com.braririx.app.plugins.SocialMediaPlugin;
import com.braririx.app.plugins.SocialMediaPluginImpl;
import com.braririx.app.plugins.UserSupportPlugin;
import com.braririx.app.plugins.UserSupportPluginImpl;
import com.braririx.app.repositories.AccountRatingStorageFactory;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.repositories.AccountsBundleStateStorage;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.AppConfigsRepository;
import com.braririx.app.repositories.AppConfigsRepositoryImpl;
import com.braririx.app.repositories.AppConfigsRepositoryImpl_Factory;
import com.braririx.app.repositories.CheckSuspectsDirectionRepository;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepositoryFactory;
import com.braririx.app.repositories.CrystalsTransferTransactionsStorageFactory;
import com.braririx.app.repositories.CurrentAccountUserAccessLevelPropertiesObserverImpl;
import com.braririx.app.repositories.CurrentAccountUserAccessLevelPropertiesObserverImpl_Factory;
import com.braririx.app.repositories.CurrentAccountUserPointsRepositoryImpl;
import com.braririx.app.repositories.CurrentAccountUserPointsRepositoryImpl_Factory;
import com.braririx.app.repositories.FeedRepository;
import com.braririx.app.repositories.FeedRepositoryFactory;
import com.braririx.app.repositories.FeedStorageFactory;
import com.braririx.app.repositories.InstPropertiesRepository;
import com.braririx.app.repositories.InstPropertiesRepository_Factory;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.InviterStatsRepository;
import com.braririx.app.repositories.InviterStatsRepositoryFactory;
import com.braririx.app.repositories.InviterStatsStorageFactory;
import com.braririx.app.repositories.KarmaStateRepository;
import com.braririx.app.repositories.KarmaStateRepositoryFactory;
import com.braririx.app.repositories.KarmaStateStorageFactory;
import com.braririx.app.repositories.KarmaStatisticsRepository;
import com.braririx.app.repositories.KarmaStatisticsRepositoryFactory;
import com.braririx.app.repositories.KarmaStatisticsStorageFactory;
import com.braririx.app.repositories.LocalizedStringsRepository;
import com.braririx.app.repositories.ManualViewTasksRepository;
import com.braririx.app.repositories.OrdersGateway;
import com.braririx.app.repositories.OrdersRepository;
import com.braririx.app.repositories.OrdersRepositoryFactory;
import com.braririx.app.repositories.OrdersStorageFactory;
import com.braririx.app.repositories.ReferralCodeRepository;
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository;
import com.braririx.app.repositories.ReferralSystemScreenStringsRepositoryFactory;
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.SuspectsRepository;
import com.braririx.app.repositories.SuspectsRepositoryImpl;
import com.braririx.app.repositories.SuspectsRepositoryImpl_Factory;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepositoryFactory;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.repositories.UserPointsRepositoryFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl;
import com.braririx.app.repositories.accounts.AccountsRepositoryImpl_Factory;
import com.braririx.app.repositories.accounts.AccountsStorage;
import com.braririx.app.repositories.accounts.AccountsStorageImpl;
import com.braririx.app.repositories.accounts.AccountsStorageImpl_Factory;
import com.braririx.app.repositories.common.valueStorage.ValueStorageDelegateCreator;
import com.braririx.app.repositories.instagram.BookmarksRepository;
import com.braririx.app.repositories.instagram.BookmarksRepository_Factory;
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository;
import com.braririx.app.service.foreground.ForegroundServiceConnector;
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBuffer;
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBufferImpl;
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBufferImpl_Factory;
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
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage;
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorageImpl;
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorageImpl_Factory;
import com.braririx.app.storages.referrals.AvailableReferralsDAO;
import com.braririx.app.storages.test.FollowerEntityDao;
import com.braririx.app.storages.top.FollowRelationsDAO;
import com.braririx.app.storages.top.TOPDatabase;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.EventBus;
import com.braririx.app.utils.rx.SchedulersProvider;
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;
import com.torbelia.rxbus.RxBus;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.terrakok.cicerone.NavigatorHolder;

/**
 * Application-wide object graph behind AppComponent. Each dependency is held as a Provider and
 * resolved with get() only when it is needed. Whether a call gets a shared object or a new one
 * depends on the Provider stored in the field, not on the call site. The constructor is private,
 * so instances can only come from builder().
 *
 * Component that wires app-wide objects. It holds one Provider per binding, and each field is
 * filled only by initialize. Fields are declared in name order, not dependency order, so
 * initialize is the place where ordering matters.
 *
 * Implements AppComponent by handing out objects from the Provider fields or by calling appModule
 * directly. A Provider field returns whatever its get() yields, so whether callers share one
 * instance depends on how that provider was built, not on the getters here.
 *
 * Root component. The inner component classes read its provider fields directly, so every object
 * they share with the app comes from these providers.
 *
 * Root application graph. Its provider fields hold app-wide bindings that the nested account
 * component reads through DaggerAppComponent.this, so those bindings are reachable from every
 * account graph created from this instance.
 *
 * App-level component. It holds the app-scoped providers, and its inner AccountComponentImpl reads
 * them through DaggerAppComponent.this. Every one of these fields must be assigned before an
 * AccountComponentImpl runs initialize. The account factories read the field values right then, so
 * a field still null at that moment is captured as null and fails only later, on get().
 *
 * Root component. It holds the providers that are shared across the whole app; account-level
 * bindings live in the nested AccountComponentImpl, which reads these fields directly.
 *
 * App-wide binding graph. Nested account and per-screen components read these provider fields
 * directly, so any object they take from here comes from this component's providers, not from
 * providers of their own.
 *
 * Dagger component wiring for the account, attach-account, profile and Instagram post
 * sub-components, plus the app component builder.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized by DoubleCheck in initialize. The web-view authentication factory, the attach-account
   * web-view presenter and every LoadClientAppPropertiesInteractor built here therefore receive
   * the same AuthenticationAppProperties object.
   */
  private Provider<AuthenticationAppProperties> authenticationAppPropertiesProvider;

  /**
   * Memoized, and in this class read only by eventBus(), so every caller of that getter shares one
   * EventBus.
   */
  private Provider<EventBus> provideEventBusProvider;

  /**
   * Assigned last in initialize. That placement works because no app-level factory takes it. Only
   * the server-authentication paths of the authentication, attach-account and reauthentication
   * graphs read it, and they run after construction.
   */
  private Provider<Logs> logsProvider;

  /**
   * One ErrorsHandler built from AppModule with the DevTools instance. Repositories, interactors
   * and presenters across the app and account graphs share it because it is DoubleCheck-wrapped.
   */
  private Provider<ErrorsHandler> errorsHandlerProvider;

  /**
   * Memoized. ApiFactory receives it typed as AppConfigsRepository, and appConfigsRepository()
   * returns the same object.
   */
  private Provider<AppConfigsRepositoryImpl> appConfigsRepositoryImplProvider;

  /**
   * One DefaultTOPLanguagesRepository for the app. The per-account TOP language use cases and the
   * available-languages interactor all take it from here.
   */
  private Provider<DefaultTOPLanguagesRepository> provideDefaultTOPLanguageRepositoryProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() calls the AppModule schedulers factory again.
   * schedulersProvider() bypasses this field and calls the module method itself.
   */
  private Provider<SchedulersProvider> provideRxSchedulersProvider;

  /**
   * Memoized ApiFactory. Each account's Api is produced from it together with that account's
   * namespace, so all accounts share its interceptor builder, persistent client manager, config
   * repository and user agent.
   */
  private Provider<ApiFactory> apiFactoryProvider;

  /**
   * Memoized. Each account graph turns it into its own EntitiesUpdater through AccountModule, and
   * EarningWorkersConductor takes the same factory.
   */
  private Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider;

  /**
   * Built from the application Context. DropAccountDataOperationImpl is its consumer in this class
   * and receives the memoized holder.
   */
  private Provider<SuspectsDAOHolder> suspectsDAOHolderProvider;

  /**
   * Memoized storage built with the unscoped debug flag provider. AccountsRepositoryImpl takes it,
   * typed as AccountsStorage.
   */
  private Provider<AccountsStorageImpl> accountsStorageImplProvider;

  /**
   * The single accounts repository. Many factories declare an AccountsRepository parameter, so
   * this implementation-typed provider is passed through a raw Provider cast wherever it is handed
   * on.
   */
  private Provider<AccountsRepositoryImpl> accountsRepositoryImplProvider;

  /**
   * Memoized and built from the accounts repository, the app bundle repository, the drop-all
   * interactor and the unscoped components manager provider. Swap, unlink and forget bundle
   * interactors all take this one object.
   */
  private Provider<AccountsDataManagerImpl> accountsDataManagerImplProvider;

  /**
   * Assigned inside the first statement of initialize, nested in the
   * AppPreferencesManagerImpl_Factory call. It therefore exists before any later factory that
   * needs a Context.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Memoized. getEarningManager(), the logout presenter and the reauth presenter all receive the
   * same EarningManager.
   */
  private Provider<EarningManager> earningManagerProvider;

  /**
   * Memoized, and taken by EarningManager. It is built from the ApiFactory, the unscoped
   * StateHolderFactory provider and the entities updater factory.
   */
  private Provider<EarningWorkersConductor> earningWorkersConductorProvider;

  /**
   * Memoized preferences manager. Router, dialog helpers, doze manager, suspects direction
   * repository and authentication presenters all share it.
   */
  private Provider<AppPreferencesManagerImpl> appPreferencesManagerImplProvider;

  /**
   * Memoized. EarningManager receives it through a raw Provider cast, and getLockManager() returns
   * the same instance.
   */
  private Provider<AndroidLockManagerImpl> androidLockManagerImplProvider;

  /**
   * Built from the components manager and StateHolderFactory providers. It is memoized, so each
   * new MvpMainPresenter receives the same repository.
   */
  private Provider<CurrentAccountUserPointsRepositoryImpl> currentAccountUserPointsRepositoryImplProvider;

  /**
   * Not memoized. Each get() builds a new StateHolderFactory over the schedulers provider, so
   * every consumer of this provider holds its own factory.
   */
  private Provider<StateHolderFactory> stateHolderFactoryProvider;

  /**
   * Memoized. Logout, reauth, bundle accounts and forget-bundle code all reach this one
   * interactor, as does AccountsDataManagerImpl through a raw cast.
   */
  private Provider<DropAllDataInteractorImpl> dropAllDataInteractorImplProvider;

  /**
   * Memoized connector built from the Context and analytics. Earning, suspects checks and the TOP
   * interactor all share it.
   */
  private Provider<ForegroundServiceConnector> provideForegroundServiceConnectorProvider;

  /**
   * App-wide bundle state repository. Each account's AccountsBundleStateRepository is built over
   * this one together with that account's Api.
   */
  private Provider<AppAccountsBundleStateRepository> provideAppAccountsBundleRepositoryProvider;

  /**
   * Memoized. The user messages bus, user messages manager and several presenters take it, typed
   * as ResourcesManager through raw casts.
   */
  private Provider<AndroidResourcesManager> androidResourcesManagerProvider;

  /**
   * Memoized bus. Because of that, userMessagesBus(), the account graphs and the user messages
   * manager all hold the same UserMessagesBus.
   */
  private Provider<UserMessagesBus> provideUserMessagesBusProvider;

  /**
   * Unscoped, so each get() asks AppModule for the flag again. Its consumer here is the accounts
   * storage factory.
   */
  private Provider<Boolean> debugProvider;

  /**
   * Memoized. ErrorsHandler and ActivityRouterImpl are built over it, so both see one DevTools
   * instance.
   */
  private Provider<DevToolsImpl> devToolsImplProvider;

  /**
   * Built over the memoized bus provider. It therefore works with the same UserMessagesBus that
   * userMessagesBus() returns.
   */
  private Provider<UserMessagesManager> provideUserMessagesManagerProvider;

  /**
   * Memoized and built with the shared ErrorsHandler. Server authentication, suspects, followers
   * paging and post presenters read it.
   */
  private Provider<ServerPropertiesRepository> provideServerPropertiesRepositoryProvider;

  /**
   * Memoized router. Plugins, presenters, dialog helpers and interactors in every graph take this
   * one ActivityRouterImpl.
   */
  private Provider<ActivityRouterImpl> activityRouterImplProvider;

  /**
   * Memoized. EntitiesUpdaterFactory takes it, and getAccountsBundleStateStorage() returns the
   * same object.
   */
  private Provider<AccountsBundleStateStorage> provideAccountsBundleStorageProvider;

  /**
   * Holds the repositories-package BookmarksRepository, a different type from the
   * instagram-package one in bookmarksRepositoryProvider. Both are built over the same memoized
   * BookmarksDAO.
   */
  private Provider<com.braririx.app.repositories.BookmarksRepository> provideFaveUsersRepositoryProvider;

  /**
   * Memoized and built with ErrorsHandler. Earning, suspects, TOP and authentication code all
   * share it.
   */
  private Provider<ClientAppPropertiesRepository> provideClientAppPropertiesRepositoryProvider;

  /**
   * Memoized repository over the posts database and four of its DAOs. Preservation, selected-user
   * and profile interactors read it.
   */
  private Provider<InstagramRepository> provideInstRepositoryProvider;

  /**
   * Kept as the module object itself rather than wrapped in a Provider like the other fields.
   *
   * Used for direct calls on every request, with no caching in this class.
   * getComponentManager(), getRxBus() and schedulersProvider() each go to the module every time
   * they are called.
   *
   * Kept so subcomponents can call its scheduler methods directly on each object creation.
   *
   * Kept because some bindings call module methods directly on each request, such as the UI and IO
   * schedulers used when attaching an account.
   */
  private AppModule appModule;

  /**
   * DAO from the posts database. It is memoized, and instagramUserInfoDAO() and the account-level
   * fave-user interactors read it.
   */
  private Provider<InstUsersDAO> provideUsersDAOProvider;

  /**
   * Created right after the posts database provider it needs. DropAccountDataOperationImpl,
   * DropAllDataInteractorImpl and every PreservationAccountDataUseCaseImpl take this same DAO.
   */
  private Provider<InstPostsDAO> providePostEntityDAOProvider;

  /**
   * One memoized database backs the users, posts, users-to-users, properties and fave-users DAOs.
   * It is also passed directly to the Inst repository.
   */
  private Provider<InstagramDatabase> providePostsDatabaseProvider;

  /**
   * Memoized DAO over the posts database. The Inst repository is its consumer here.
   */
  private Provider<InstUsersToUsersDAO> provideUsersToUsersDAOProvider;

  /**
   * Memoized properties DAO. The Inst repository takes it, and every InstPropertiesRepository
   * built in the account graphs wraps this one.
   */
  private Provider<PropertiesDAO> provideInstPropertiesProvider;

  /**
   * The three orders DAOs are each memoized over one OrdersDatabase. Per account they are combined
   * into an OrdersGateway through AccountModule.
   */
  private Provider<ViewsOrdersDAO> provideViewsOrdersDAOProvider;

  private Provider<StoriesOrdersDAO> provideStoriesOrdersDAOProvider;

  private Provider<LikesOrdersDAO> provideLikesOrdersDAOProvider;

  /**
   * Created from the application Context. It must be assigned before the likes, views and stories
   * DAO providers that take it.
   */
  private Provider<OrdersDatabase> provideOrdersDatabaseProvider;

  /**
   * Shared by DropAccountDataOperationImpl and the orders repository factory, so both use the same
   * storage factory.
   */
  private Provider<OrdersStorageFactory> provideOrdersStorageFactoryProvider;

  /**
   * Memoized factory over the orders storage factory and ErrorsHandler. ordersRepositoryFactory()
   * returns it.
   */
  private Provider<OrdersRepositoryFactory> provideOrdersRepositoryFactoryProvider;

  /**
   * Memoized DAO from the followed-users database. The per-account TOP interactor takes it.
   */
  private Provider<FollowRelationsDAO> provideFollowedUsersDAOProvider;

  private Provider<TOPDatabase> provideFollowedUsersDatabaseProvider;

  /**
   * Unscoped factory. It is stored here as the source that the memoized
   * JsMethodResultInterceptorBuilder provider wraps, which gives ApiFactory one shared builder.
   */
  private Provider<JsMethodResultInterceptorFactoryImpl> jsMethodResultInterceptorFactoryImplProvider;

  /**
   * Memoized. Built from the accounts repository, ApiFactory, ErrorsHandler, user points storage
   * factory and schedulers, and passed to each MvpMainPresenter.
   */
  private Provider<RefreshAccountsUserPointsInteractorImpl> refreshAccountsUserPointsInteractorImplProvider;

  /**
   * Memoized and built from HelpersModule with the Context. The post presenter factory takes it.
   */
  private Provider<ToastHelper> provideToastHelperProvider;

  /**
   * Memoized. Preservation use cases in the authentication, attach and account graphs read it.
   */
  private Provider<LocalizedStringsRepository> provideLocalizedStringsRepositoryProvider;

  /**
   * Unscoped, so each get() builds a new DropAccountDataOperationImpl. DropAllDataInteractorImpl
   * receives this provider rather than one instance.
   */
  private Provider<DropAccountDataOperationImpl> dropAccountDataOperationImplProvider;

  /**
   * Memoized helper built from the router and preferences. unfollowAttentionDialogFragmentHelper()
   * returns it.
   */
  private Provider<UnfollowAttentionDialogFragmentHelper> unfollowAttentionDialogFragmentHelperProvider;

  /**
   * Memoized AdsManagerImpl. adsManager(), adsManagerProvider() and the account-level presenters
   * all reach the same object.
   */
  private Provider<AdsManagerImpl> adsManagerImplProvider;

  /**
   * One memoized buffer for the app. The attach interactors built in each
   * AttachAccountComponentImpl and each account's confirm interactor therefore work on the same
   * buffer object.
   */
  private Provider<AttachableAccountBufferImpl> attachableAccountBufferImplProvider;

  /**
   * instagram-package BookmarksRepository over the shared fave-users DAO. Bookmark interactors in
   * the account graphs take it.
   */
  private Provider<BookmarksRepository> bookmarksRepositoryProvider;

  /**
   * Memoized and built from the components manager and StateHolderFactory providers. Each
   * MvpMainPresenter receives the same observer.
   */
  private Provider<CurrentAccountUserAccessLevelPropertiesObserverImpl> currentAccountUserAccessLevelPropertiesObserverImplProvider;

  /**
   * Memoized analytics object. It is handed on typed as Analitica through raw casts.
   */
  private Provider<FabricAnalitica> fabricAnaliticaProvider;

  /**
   * Unscoped, so every get() builds a new GetAllFaveUsersInteractor.
   * getGetAllFaveUsersInteractor() constructs one directly with schedulersProvider() instead.
   */
  private Provider<GetAllFaveUsersInteractor> getAllFaveUsersInteractorProvider;

  /**
   * Memoized wrapper around jsMethodResultInterceptorFactoryImplProvider, typed as the builder
   * interface. ApiFactory is its consumer here.
   */
  private Provider<JsMethodResultInterceptorBuilder> map004$Hiketop__v4_2_0_436_releaseProvider;

  /**
   * Memoized storage factory. Drop-account and EntitiesUpdaterFactory code, and
   * accountRatingStorageFactory(), share it.
   */
  private Provider<AccountRatingStorageFactory> provideAccountRatingStorageFactoryProvider;

  /**
   * Memoized. Dialog helpers and the billing manager take it.
   */
  private Provider<ActivityProvider> provideActivityProvider;

  /**
   * Memoized and built with the application Context. ApiFactory is its consumer in this class.
   */
  private Provider<ClientPersistentManager> provideClientPersistentManagerProvider;

  /**
   * Unscoped, so each get() calls the AppModule components manager factory again, the same module
   * call getComponentManager() makes directly.
   */
  private Provider<IComponentsManager> provideComponentsManagerProvider;

  /**
   * Memoized pools object. Reauth, suspects, fave-user, gift and billing code share it, as does
   * coroutinesPools().
   */
  private Provider<CoroutinesPoolsProvider> provideCoroutinesPoolsProvider;

  private Provider<CrystalsTransferTransactionsRepositoryFactory> provideCrystalsTransferTransactionsRepositoryFactoryProvider;

  /**
   * Storage factories like this one are memoized once per app. The matching repository factory
   * fields are built over them together with errorsHandlerProvider.
   */
  private Provider<CrystalsTransferTransactionsStorageFactory> provideCrystalsTransferTransactionsStorageFactoryProvider;

  /**
   * Memoized user agent string from AppModule. ApiFactory is its consumer here.
   */
  private Provider<String> provideDefaultWebViewUserAgentProvider;

  /**
   * Holds the repository factory that the KarmaStatistics getters return. The energy-statistics
   * field name and the KarmaStatistics type refer to this one binding.
   */
  private Provider<KarmaStatisticsRepositoryFactory> provideEnergyStatisticsRepositoryFactoryProvider;

  private Provider<KarmaStatisticsStorageFactory> provideEnergyStatisticsStorageFactoryProvider;

  /**
   * Built from the posts database. Both bookmark repositories and the add-fave-user interactors
   * read it.
   */
  private Provider<BookmarksDAO> provideFaveUsersDAOProvider;

  private Provider<FeedRepositoryFactory> provideFeedRepositoryFactoryProvider;

  private Provider<FeedStorageFactory> provideFeedStorageFactoryProvider;

  private Provider<InviterStatsRepositoryFactory> provideInviterStatsRepositoryFactoryProvider;

  private Provider<InviterStatsStorageFactory> provideInviterStatsStorageFactoryProvider;

  private Provider<KarmaStateRepositoryFactory> provideKarmaStateRepositoryFactoryProvider;

  private Provider<KarmaStateStorageFactory> provideKarmaStateStorageFactoryProvider;

  /**
   * Memoized NavigatorHolder from AppModule. getNavigationHolder() returns it.
   */
  private Provider<NavigatorHolder> provideNavigationHolderProvider;

  /**
   * App-level router. The attach-account presenters take it alongside their graph's local router,
   * and the bundle accounts presenter factory resolves it when created.
   */
  private Provider<CustomRouter> provideNavigationRouter2Provider;

  private Provider<ReferralSystemScreenStringsRepositoryFactory> provideReferralSystemScreenStringsRepositoryFactoryProvider;

  private Provider<ReferralSystemScreenStringsStorageFactory> provideReferralSystemScreenStringsStorageFactoryProvider;

  private Provider<UserAccessLevelPropertiesRepositoryFactory> provideUserAccessLevelPropertiesRepositoryFactoryProvider;

  private Provider<UserAccessLevelPropertiesStorageFactory> provideUserAccessLevelPropertiesStorageFactoryProvider;

  private Provider<UserPointsRepositoryFactory> provideUserPointsRepositoryFactoryProvider;

  private Provider<UserPointsStorageFactory> provideUserPointsStorageFactoryProvider;

  /**
   * Memoized, and used by the karma state storage factory, which must therefore come after it.
   */
  private Provider<ValueStorageDelegateCreator> provideValueStorageDelegateCreatorProvider;

  /**
   * Unscoped, so each get() calls the AppModule rxBus factory. getRxBus() calls the same module
   * method directly.
   */
  private Provider<RxBus> rxBusProvider;

  /**
   * Unscoped. It is handed as a raw Provider to the bundle accounts presenter factory, so each
   * get() there yields a new swap interactor.
   */
  private Provider<SwapBundleAccountInteractorImpl> swapBundleAccountInteractorImplProvider;

  /**
   * Private, so only Builder.build() creates instances, after it has checked the required modules.
   * All provider fields are filled before the constructor returns.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder. build() fails until appModule and appRepositoriesModule have
   * been set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new plugin on each call over the shared ActivityRouterImpl. injectMainActivity and
   * userSupportPlugin() both use it.
   */
  private UserSupportPluginImpl getUserSupportPluginImpl() {
    return new UserSupportPluginImpl(activityRouterImplProvider.get());
  }

  /**
   * New manager per call. Its Context, router and preferences are all the memoized app instances.
   */
  private DozeModeManagerImpl getDozeModeManagerImpl() {
    return new DozeModeManagerImpl(provideApplicationContextProvider.get(), activityRouterImplProvider.get(), appPreferencesManagerImplProvider.get());
  }

  /**
   * Builds directly with getComponentManager(), which calls AppModule at this moment. The
   * swapBundle provider field instead reads the unscoped components-manager factory on its own
   * get().
   */
  private SwapBundleAccountInteractorImpl getSwapBundleAccountInteractorImpl() {
    return new SwapBundleAccountInteractorImpl(accountsRepositoryImplProvider.get(), accountsDataManagerImplProvider.get(), errorsHandlerProvider.get(), getComponentManager(), activityRouterImplProvider.get());
  }

  /**
   * New factory per call. It receives Providers for the accounts repository, schedulers and swap
   * interactor, so those are resolved only when the factory calls get(). Every other argument is
   * resolved now.
   */
  private MvpBundleAccountsPresenterFactoryImpl getMvpBundleAccountsPresenterFactoryImpl() {
    return new MvpBundleAccountsPresenterFactoryImpl((Provider) accountsRepositoryImplProvider, provideRxSchedulersProvider, dropAllDataInteractorImplProvider.get(), provideNavigationRouter2Provider.get(), provideAppAccountsBundleRepositoryProvider.get(), getComponentManager(), provideUserPointsStorageFactoryProvider.get(), activityRouterImplProvider.get(), (Provider) swapBundleAccountInteractorImplProvider);
  }

  /**
   * Creates a new health-status operation and interactor on each call. Nothing here is cached.
   */
  private CheckAuthenticationHealthStatusInteractorImpl getCheckAuthenticationHealthStatusInteractorImpl() {
    return new CheckAuthenticationHealthStatusInteractorImpl(new CheckAuthenticationHealthStatusOperationImpl(), schedulersProvider());
  }

  /**
   * New factory per call. The health-check interactor inside it is also new, while the ApiFactory
   * is the shared one.
   */
  private MvpAuthenticationSickPresenterFactoryImpl getMvpAuthenticationSickPresenterFactoryImpl() {
    return new MvpAuthenticationSickPresenterFactoryImpl(getCheckAuthenticationHealthStatusInteractorImpl(), apiFactoryProvider.get(), schedulersProvider());
  }

  /**
   * New plugin per call over the shared ActivityRouterImpl.
   */
  private SocialMediaPluginImpl getSocialMediaPluginImpl() {
    return new SocialMediaPluginImpl(activityRouterImplProvider.get());
  }

  /**
   * Each factory captures the provider references it is given when it is created, so every field
   * must be assigned before any statement that passes it. For example, activityRouterImplProvider
   * is created after the preferences, analytics and dev-tools providers it takes. A DoubleCheck
   * wrapper builds its object once, on first get().
   */
  private void initialize(final Builder builder) {
    // The context provider is assigned inside this call, so both fields come into being in one
    // statement. AppPreferencesManagerImpl and the context are each memoized.
    this.appPreferencesManagerImplProvider = DoubleCheck.provider(AppPreferencesManagerImpl_Factory.create(this.provideApplicationContextProvider = DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule))));
    this.fabricAnaliticaProvider = DoubleCheck.provider(FabricAnalitica_Factory.create());
    // The schedulers provider is assigned inline and stays unscoped. The StateHolderFactory
    // provider built over it is also unscoped, so each consumer gets its own factory.
    this.stateHolderFactoryProvider = StateHolderFactory_Factory.create(this.provideRxSchedulersProvider = AppModule_ProvideRxSchedulersFactory.create(builder.appModule));
    this.devToolsImplProvider = DoubleCheck.provider(DevToolsImpl_Factory.create(this.provideApplicationContextProvider, this.stateHolderFactoryProvider));
    // Needs the preferences, analytics, dev-tools and context providers, all assigned above. The
    // raw casts adapt implementation-typed providers to the interface-typed parameters.
    this.activityRouterImplProvider = DoubleCheck.provider(ActivityRouterImpl_Factory.create((Provider<AppPreferencesManager>) (Provider) this.appPreferencesManagerImplProvider, (Provider<Analitica>) (Provider) this.fabricAnaliticaProvider, (Provider) this.devToolsImplProvider, provideApplicationContextProvider));
    // Stored for the getters that call the module directly. No line in initialize reads this
    // field; every line uses builder.appModule.
    this.appModule = builder.appModule;
    this.androidResourcesManagerProvider = DoubleCheck.provider(AndroidResourcesManager_Factory.create(provideApplicationContextProvider));
    // Memoized. coroutinesPools() and the account-level interactors share one
    // CoroutinesPoolsProvider.
    this.provideCoroutinesPoolsProvider = DoubleCheck.provider(AppModule_ProvideCoroutinesPoolsProviderFactory.create(builder.appModule));
    this.rxBusProvider = AppModule_RxBusFactory.create(builder.appModule);
    this.debugProvider = AppModule_DebugFactory.create(builder.appModule);
    // The debug flag provider is passed rather than its value, so the storage reads the flag only
    // when it is built.
    this.accountsStorageImplProvider = DoubleCheck.provider(AccountsStorageImpl_Factory.create(debugProvider));
    // Must follow the storage provider it wraps, which it receives typed as AccountsStorage.
    this.accountsRepositoryImplProvider = DoubleCheck.provider(AccountsRepositoryImpl_Factory.create((Provider<AccountsStorage>) (Provider) accountsStorageImplProvider));
    // ErrorsHandler comes from AppModule and takes DevTools, so it follows devToolsImplProvider.
    this.errorsHandlerProvider = DoubleCheck.provider(AppModule_ErrorsHandlerFactory.create(builder.appModule, (Provider<DevTools>) (Provider) devToolsImplProvider));
    // The app bundle repository takes ErrorsHandler and is memoized, so every account graph wraps
    // the same app-level state.
    this.provideAppAccountsBundleRepositoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideAppAccountsBundleRepositoryFactory.create(builder.appRepositoriesModule, errorsHandlerProvider));
    // The storage factories from here on take only the repositories module. The exceptions are the
    // suspects holder, which needs the Context, and karma state, which needs the value-storage
    // creator.
    this.provideUserPointsStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUserPointsStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideUserAccessLevelPropertiesStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUserAccessLevelPropertiesStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideFeedStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideFeedStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideOrdersStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideOrdersStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideEnergyStatisticsStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideEnergyStatisticsStorageFactoryFactory.create(builder.appRepositoriesModule));
    // Needs the application Context provider from the first line of initialize.
    this.suspectsDAOHolderProvider = DoubleCheck.provider(AppRepositoriesModule_SuspectsDAOHolderFactory.create(builder.appRepositoriesModule, provideApplicationContextProvider));
    this.provideValueStorageDelegateCreatorProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideValueStorageDelegateCreatorFactory.create(builder.appRepositoriesModule));
    // Karma state storage follows the value-storage delegate creator it takes.
    this.provideKarmaStateStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideKarmaStateStorageFactoryFactory.create(builder.appRepositoriesModule, provideValueStorageDelegateCreatorProvider));
    this.provideInviterStatsStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideInviterStatsStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideCrystalsTransferTransactionsStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideCrystalsTransferTransactionsStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideAccountRatingStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideAccountRatingStorageFactoryFactory.create(builder.appRepositoriesModule));
    // The posts database is created before the posts DAO, which is built from it in the next
    // statement.
    this.providePostsDatabaseProvider = DoubleCheck.provider(AppRepositoriesModule_ProvidePostsDatabaseFactory.create(builder.appRepositoriesModule));
    this.providePostEntityDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvidePostEntityDAOFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider));
    // Left unscoped. It takes the accounts repository, each per-account storage factory, the
    // suspects holder and the posts DAO as Providers, so it is assigned after all of them.
    this.dropAccountDataOperationImplProvider = DropAccountDataOperationImpl_Factory.create((Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, provideUserPointsStorageFactoryProvider, provideUserAccessLevelPropertiesStorageFactoryProvider, provideFeedStorageFactoryProvider, provideOrdersStorageFactoryProvider, provideEnergyStatisticsStorageFactoryProvider, suspectsDAOHolderProvider, provideKarmaStateStorageFactoryProvider, provideInviterStatsStorageFactoryProvider, provideCrystalsTransferTransactionsStorageFactoryProvider, provideAccountRatingStorageFactoryProvider, providePostEntityDAOProvider);
    // Memoized interactor that receives the unscoped drop-account provider through a raw cast. It
    // also takes the schedulers, RxBus, bundle repository, preferences, analytics and posts DAO.
    this.dropAllDataInteractorImplProvider = DoubleCheck.provider(DropAllDataInteractorImpl_Factory.create(provideRxSchedulersProvider, rxBusProvider, (Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, provideAppAccountsBundleRepositoryProvider, (Provider) dropAccountDataOperationImplProvider, (Provider<AppPreferencesManager>) (Provider) appPreferencesManagerImplProvider, (Provider<Analitica>) (Provider) fabricAnaliticaProvider, providePostEntityDAOProvider));
    // Memoized app router. getRouter() and the attach-account presenters return or use this same
    // CustomRouter.
    this.provideNavigationRouter2Provider = DoubleCheck.provider(AppModule_ProvideNavigationRouter2Factory.create(builder.appModule));
    this.provideNavigationHolderProvider = DoubleCheck.provider(AppModule_ProvideNavigationHolderFactory.create(builder.appModule));
    // The user messages bus needs the resources manager, so it follows
    // androidResourcesManagerProvider.
    this.provideUserMessagesBusProvider = DoubleCheck.provider(AppModule_ProvideUserMessagesBusFactory.create(builder.appModule, (Provider<ResourcesManager>) (Provider) androidResourcesManagerProvider));
    // The interceptor factory needs the RxBus, the message bus and the resources manager. It is
    // left unscoped here and wrapped once in the next statement.
    this.jsMethodResultInterceptorFactoryImplProvider = JsMethodResultInterceptorFactoryImpl_Factory.create(rxBusProvider, provideUserMessagesBusProvider, (Provider<ResourcesManager>) (Provider) androidResourcesManagerProvider);
    // DoubleCheck over the unscoped factory, so ApiFactory sees one shared interceptor builder.
    this.map004$Hiketop__v4_2_0_436_releaseProvider = DoubleCheck.provider((Provider) jsMethodResultInterceptorFactoryImplProvider);
    this.provideClientPersistentManagerProvider = DoubleCheck.provider(AppModule_ProvideClientPersistentManagerFactory.create(builder.appModule, provideApplicationContextProvider));
    this.appConfigsRepositoryImplProvider = DoubleCheck.provider(AppConfigsRepositoryImpl_Factory.create(provideApplicationContextProvider));
    this.provideDefaultWebViewUserAgentProvider = DoubleCheck.provider(AppModule_ProvideDefaultWebViewUserAgentFactory.create(builder.appModule));
    // ApiFactory is built only after its five inputs. The interceptor builder it receives is the
    // memoized wrapper, not the unscoped factory.
    this.apiFactoryProvider = DoubleCheck.provider(ApiFactory_Factory.create((Provider<Analitica>) (Provider) fabricAnaliticaProvider, map004$Hiketop__v4_2_0_436_releaseProvider, provideClientPersistentManagerProvider, (Provider<AppConfigsRepository>) (Provider) appConfigsRepositoryImplProvider, provideDefaultWebViewUserAgentProvider));
    this.provideAccountsBundleStorageProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideAccountsBundleStorageFactory.create(builder.appRepositoriesModule));
    // Takes six storage providers, all assigned above, and is memoized so every account derives
    // its updater from one factory.
    this.entitiesUpdaterFactoryProvider = DoubleCheck.provider(EntitiesUpdaterFactory_Factory.create(provideAccountRatingStorageFactoryProvider, provideUserPointsStorageFactoryProvider, provideKarmaStateStorageFactoryProvider, provideAccountsBundleStorageProvider, provideEnergyStatisticsStorageFactoryProvider, provideUserAccessLevelPropertiesStorageFactoryProvider));
    // Built over the memoized bus and resources manager. It shares the exact bus instance returned
    // by userMessagesBus().
    this.provideUserMessagesManagerProvider = DoubleCheck.provider(AppModule_ProvideUserMessagesManagerFactory.create(builder.appModule, provideUserMessagesBusProvider, (Provider<ResourcesManager>) (Provider) androidResourcesManagerProvider));
    // Stays unscoped. It must be assigned before the accounts data manager and the swap
    // interactor, which take it.
    this.provideComponentsManagerProvider = AppModule_ProvideComponentsManagerFactory.create(builder.appModule);
    // Receives the memoized drop-all interactor through a raw cast to its interface type.
    this.accountsDataManagerImplProvider = DoubleCheck.provider(AccountsDataManagerImpl_Factory.create((Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, provideAppAccountsBundleRepositoryProvider, (Provider<DropAllDataInteractor>) (Provider) dropAllDataInteractorImplProvider, provideComponentsManagerProvider));
    // The only binding taken from HelpersModule. The module was defaulted by Builder.build() if
    // none was supplied.
    this.provideToastHelperProvider = DoubleCheck.provider(HelpersModule_ProvideToastHelperFactory.create(builder.helpersModule, provideApplicationContextProvider));
    this.provideActivityProvider = DoubleCheck.provider(AppModule_ProvideActivityProviderFactory.create(builder.appModule));
    this.adsManagerImplProvider = DoubleCheck.provider(AdsManagerImpl_Factory.create());
    this.provideEventBusProvider = DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(builder.appModule));
    // Needs the Context and analytics providers, both assigned at the start of initialize.
    this.provideForegroundServiceConnectorProvider = DoubleCheck.provider(AppModule_ProvideForegroundServiceConnectorFactory.create(builder.appModule, provideApplicationContextProvider, (Provider<Analitica>) (Provider) fabricAnaliticaProvider));
    this.provideUsersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUsersDAOFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider));
    this.unfollowAttentionDialogFragmentHelperProvider = DoubleCheck.provider(UnfollowAttentionDialogFragmentHelper_Factory.create((Provider<ActivityRouter>) (Provider) activityRouterImplProvider, (Provider<AppPreferencesManager>) (Provider) appPreferencesManagerImplProvider));
    // The conductor takes the ApiFactory, the unscoped StateHolderFactory provider and the
    // entities updater factory. All three are assigned above.
    this.earningWorkersConductorProvider = DoubleCheck.provider(EarningWorkersConductor_Factory.create(apiFactoryProvider, stateHolderFactoryProvider, entitiesUpdaterFactoryProvider));
    this.provideClientAppPropertiesRepositoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideClientAppPropertiesRepositoryFactory.create(builder.appRepositoriesModule, errorsHandlerProvider));
    this.androidLockManagerImplProvider = DoubleCheck.provider(AndroidLockManagerImpl_Factory.create(provideApplicationContextProvider));
    // EarningManager comes after the conductor, client properties, foreground connector and lock
    // manager it takes.
    this.earningManagerProvider = DoubleCheck.provider(EarningManager_Factory.create(provideApplicationContextProvider, earningWorkersConductorProvider, (Provider<ResourcesManager>) (Provider) androidResourcesManagerProvider, provideClientAppPropertiesRepositoryProvider, provideForegroundServiceConnectorProvider, (Provider) androidLockManagerImplProvider));
    this.currentAccountUserPointsRepositoryImplProvider = DoubleCheck.provider(CurrentAccountUserPointsRepositoryImpl_Factory.create(provideComponentsManagerProvider, stateHolderFactoryProvider));
    this.currentAccountUserAccessLevelPropertiesObserverImplProvider = DoubleCheck.provider(CurrentAccountUserAccessLevelPropertiesObserverImpl_Factory.create(provideComponentsManagerProvider, stateHolderFactoryProvider));
    this.refreshAccountsUserPointsInteractorImplProvider = DoubleCheck.provider(RefreshAccountsUserPointsInteractorImpl_Factory.create((Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, apiFactoryProvider, errorsHandlerProvider, provideUserPointsStorageFactoryProvider, provideRxSchedulersProvider));
    // Unscoped swap interactor factory. getSwapBundleAccountInteractorImpl builds the same class
    // directly for MvpMainPresenter.
    this.swapBundleAccountInteractorImplProvider = SwapBundleAccountInteractorImpl_Factory.create((Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, (Provider<AccountsDataManager>) (Provider) accountsDataManagerImplProvider, errorsHandlerProvider, provideComponentsManagerProvider, (Provider<ActivityRouter>) (Provider) activityRouterImplProvider);
    this.provideServerPropertiesRepositoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideServerPropertiesRepositoryFactory.create(builder.appRepositoriesModule, errorsHandlerProvider));
    // Each repository factory here takes its matching storage factory plus the shared
    // ErrorsHandler. The karma state one also takes the user points storage factory.
    this.provideUserPointsRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUserPointsRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideUserPointsStorageFactoryProvider, errorsHandlerProvider));
    this.provideUserAccessLevelPropertiesRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUserAccessLevelPropertiesRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideUserAccessLevelPropertiesStorageFactoryProvider, errorsHandlerProvider));
    this.provideFeedRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideFeedRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideFeedStorageFactoryProvider, errorsHandlerProvider));
    this.provideOrdersRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideOrdersRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideOrdersStorageFactoryProvider, errorsHandlerProvider));
    this.provideEnergyStatisticsRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideEnergyStatisticsRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideEnergyStatisticsStorageFactoryProvider, errorsHandlerProvider));
    this.provideInviterStatsRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideInviterStatsRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideInviterStatsStorageFactoryProvider, errorsHandlerProvider));
    this.provideCrystalsTransferTransactionsRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideCrystalsTransferTransactionsRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideCrystalsTransferTransactionsStorageFactoryProvider, errorsHandlerProvider));
    this.provideKarmaStateRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideKarmaStateRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideKarmaStateStorageFactoryProvider, provideUserPointsStorageFactoryProvider, errorsHandlerProvider));
    this.provideReferralSystemScreenStringsStorageFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideReferralSystemScreenStringsStorageFactoryFactory.create(builder.appRepositoriesModule));
    this.provideReferralSystemScreenStringsRepositoryFactoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactoryFactory.create(builder.appRepositoriesModule, provideReferralSystemScreenStringsStorageFactoryProvider, errorsHandlerProvider));
    // The fave-users DAO comes from the posts database and feeds the fave-users repository created
    // next.
    this.provideFaveUsersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideFaveUsersDAOFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider));
    this.provideFaveUsersRepositoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideFaveUsersRepositoryFactory.create(builder.appRepositoriesModule, provideFaveUsersDAOProvider));
    this.provideInstPropertiesProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideInstPropertiesFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider));
    this.provideUsersToUsersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideUsersToUsersDAOFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider));
    // Takes the database and four DAOs, all from the same posts database provider, so it follows
    // each of them.
    this.provideInstRepositoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideInstRepositoryFactory.create(builder.appRepositoriesModule, providePostsDatabaseProvider, providePostEntityDAOProvider, provideUsersDAOProvider, provideInstPropertiesProvider, provideUsersToUsersDAOProvider));
    this.provideLocalizedStringsRepositoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideLocalizedStringsRepositoryFactory.create(builder.appRepositoriesModule));
    // The followed-users database needs the Context, and its DAO follows in the next statement.
    this.provideFollowedUsersDatabaseProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideFollowedUsersDatabaseFactory.create(builder.appRepositoriesModule, provideApplicationContextProvider));
    this.provideFollowedUsersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideFollowedUsersDAOFactory.create(builder.appRepositoriesModule, provideFollowedUsersDatabaseProvider));
    this.provideDefaultTOPLanguageRepositoryProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideDefaultTOPLanguageRepositoryFactory.create(builder.appRepositoriesModule));
    // Unscoped. The account graphs pass this provider into the transfer crystals presenter
    // factory.
    this.getAllFaveUsersInteractorProvider = GetAllFaveUsersInteractor_Factory.create(provideFaveUsersRepositoryProvider, provideAppAccountsBundleRepositoryProvider, provideRxSchedulersProvider);
    this.bookmarksRepositoryProvider = DoubleCheck.provider(BookmarksRepository_Factory.create(provideFaveUsersDAOProvider));
    // The orders database is created before the three orders DAOs that read it.
    this.provideOrdersDatabaseProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideOrdersDatabaseFactory.create(builder.appRepositoriesModule, provideApplicationContextProvider));
    this.provideLikesOrdersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideLikesOrdersDAOFactory.create(builder.appRepositoriesModule, provideOrdersDatabaseProvider));
    this.provideViewsOrdersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideViewsOrdersDAOFactory.create(builder.appRepositoriesModule, provideOrdersDatabaseProvider));
    this.provideStoriesOrdersDAOProvider = DoubleCheck.provider(AppRepositoriesModule_ProvideStoriesOrdersDAOFactory.create(builder.appRepositoriesModule, provideOrdersDatabaseProvider));
    // These last three take no provider fields, so their place at the end of initialize does not
    // affect ordering.
    this.authenticationAppPropertiesProvider = DoubleCheck.provider(AuthenticationAppProperties_Factory.create());
    this.attachableAccountBufferImplProvider = DoubleCheck.provider(AttachableAccountBufferImpl_Factory.create());
    this.logsProvider = DoubleCheck.provider(AppModule_LogsFactory.create(builder.appModule));
  }

  /**
   * Injects only the user-support plugin, and a new plugin is built for each injection.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * Calls AppModule on every request. Preconditions.checkNotNull throws NullPointerException with
   * the given message if the module returns null.
   */
  @Override
  public IComponentsManager getComponentManager() {
    return Preconditions.checkNotNull(appModule.provideComponentsManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Goes to AppModule on every call rather than through rxBusProvider. A null result throws
   * NullPointerException.
   */
  @Override
  public RxBus getRxBus() {
    return Preconditions.checkNotNull(appModule.rxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the memoized resources manager, the same object given to the user messages bus and
   * manager.
   */
  @Override
  public ResourcesManager resourceManager() {
    return androidResourcesManagerProvider.get();
  }

  /**
   * Memoized, so repeated calls and every account graph see one pools object.
   */
  @Override
  public CoroutinesPoolsProvider coroutinesPools() {
    return provideCoroutinesPoolsProvider.get();
  }

  /**
   * Returns the memoized drop-all interactor that logout and reauth presenters also receive.
   */
  @Override
  public DropAllDataInteractor getDropAllDataInteractor() {
    return dropAllDataInteractorImplProvider.get();
  }

  /**
   * Same memoized CustomRouter that the attach-account presenters receive as their app router.
   */
  @Override
  public CustomRouter getRouter() {
    return provideNavigationRouter2Provider.get();
  }

  /**
   * Returns the memoized NavigatorHolder from AppModule.
   */
  @Override
  public NavigatorHolder getNavigationHolder() {
    return provideNavigationHolderProvider.get();
  }

  /**
   * Returns the app-level bundle repository that each account's bundle repository wraps.
   */
  @Override
  public AppAccountsBundleStateRepository getAccountsBundleStateRepository() {
    return provideAppAccountsBundleRepositoryProvider.get();
  }

  /**
   * Returns the one ApiFactory behind every account's Api.
   */
  @Override
  public ApiFactory getApiFactory() {
    return apiFactoryProvider.get();
  }

  /**
   * Returns the memoized factory that each account graph turns into its EntitiesUpdater.
   */
  @Override
  public EntitiesUpdaterFactory getEntitiesUpdaterFactory() {
    return entitiesUpdaterFactoryProvider.get();
  }

  /**
   * Returns the memoized ActivityRouterImpl, typed as ActivityRouter.
   */
  @Override
  public ActivityRouter activityRouter() {
    return activityRouterImplProvider.get();
  }

  /**
   * Memoized, so every call returns the same bus the account graphs use.
   */
  @Override
  public UserMessagesBus userMessagesBus() {
    return provideUserMessagesBusProvider.get();
  }

  /**
   * Returns the memoized manager, built over the same bus as userMessagesBus().
   */
  @Override
  public UserMessagesManager userMessagesManager() {
    return provideUserMessagesManagerProvider.get();
  }

  /**
   * Returns the memoized preferences manager shared by router, dialogs and authentication
   * presenters.
   */
  @Override
  public AppPreferencesManager appPreferencesManager() {
    return appPreferencesManagerImplProvider.get();
  }

  /**
   * Builds a new StateHolderFactory per call over schedulersProvider(). It is separate from any
   * instance that the unscoped stateHolderFactoryProvider builds for other objects.
   */
  @Override
  public StateHolderFactory stateHolderFactory() {
    return new StateHolderFactory(schedulersProvider());
  }

  /**
   * Returns the memoized DevTools that ErrorsHandler and the router were built with.
   */
  @Override
  public DevTools devTools() {
    return devToolsImplProvider.get();
  }

  /**
   * Returns the memoized analytics object used across all graphs.
   */
  @Override
  public Analitica analitica() {
    return fabricAnaliticaProvider.get();
  }

  /**
   * A new DozeModeManagerImpl on every call.
   */
  @Override
  public DozeModeManager dozeModeManager() {
    return getDozeModeManagerImpl();
  }

  /**
   * Memoized, so this is the same manager the bundle interactors receive.
   */
  @Override
  public AccountsDataManager accountDataManager() {
    return accountsDataManagerImplProvider.get();
  }

  /**
   * Returns the memoized ToastHelper from HelpersModule.
   */
  @Override
  public ToastHelper toastHelper() {
    return provideToastHelperProvider.get();
  }

  /**
   * Memoized ActivityProvider, the same one dialog helpers and the billing manager take.
   */
  @Override
  public ActivityProvider activityProvider() {
    return provideActivityProvider.get();
  }

  /**
   * Same AdsManagerImpl that adsManagerProvider() and the account presenters expose.
   */
  @Override
  public AdsManager adsManager() {
    return adsManagerImplProvider.get();
  }

  /**
   * Callers get the memoized provider itself, so each get() on it returns the same AdsManagerImpl
   * as adsManager().
   */
  @Override
  public Provider<AdsManager> adsManagerProvider() {
    // The implementation provider is exposed under its interface type.
    return (Provider<AdsManager>) (Provider) adsManagerImplProvider;
  }

  /**
   * Goes to AppModule on every call. Inner graphs call it as
   * DaggerAppComponent.this.schedulersProvider(), and AccountComponentImpl's own
   * schedulersProvider() delegates here.
   */
  @Override
  public SchedulersProvider schedulersProvider() {
    return Preconditions.checkNotNull(appModule.provideRxSchedulers(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * New helper per call over the shared ActivityRouterImpl.
   */
  @Override
  public RateMeDialogHelper rateMeDialogHelper() {
    return new RateMeDialogHelper(activityRouterImplProvider.get());
  }

  /**
   * Returns the memoized EventBus.
   */
  @Override
  public EventBus eventBus() {
    return provideEventBusProvider.get();
  }

  /**
   * Returns the memoized foreground connector that earning, suspects and TOP code share.
   */
  @Override
  public ForegroundServiceConnector getForegroundServiceConnector() {
    return provideForegroundServiceConnectorProvider.get();
  }

  /**
   * Returns the users DAO from the shared posts database.
   */
  @Override
  public InstUsersDAO instagramUserInfoDAO() {
    return provideUsersDAOProvider.get();
  }

  /**
   * Returns the posts DAO that drop and preservation code also use.
   */
  @Override
  public InstPostsDAO postsDAO() {
    return providePostEntityDAOProvider.get();
  }

  /**
   * Memoized, so repeated calls return one helper.
   */
  @Override
  public UnfollowAttentionDialogFragmentHelper unfollowAttentionDialogFragmentHelper() {
    return unfollowAttentionDialogFragmentHelperProvider.get();
  }

  /**
   * Returns a new builder on each call. Every built account graph keeps its own account-scoped
   * providers while sharing the app-level ones.
   */
  @Override
  public AccountComponent.Builder accountComponent() {
    return new AccountComponentBuilder();
  }

  /**
   * Returns a new builder. Each graph it builds gets its own temporary storage and memoized reauth
   * interactors.
   */
  @Override
  public ReauthenticationComponent.Builder reauthenticationComponent() {
    return new ReauthenticationComponentBuilder();
  }

  /**
   * Returns a new builder. build() throws IllegalStateException unless module() was called first.
   */
  @Override
  public AuthenticationComponent.Builder authenticationComponent() {
    return new AuthenticationComponentBuilder();
  }

  /**
   * Returns a new builder that requires a TabsContainerModule before build().
   */
  @Override
  public TabsContainerComponent.Builder tabsContainerComponent() {
    return new TabsContainerComponentBuilder();
  }

  /**
   * New presenter per call. Every argument except the components manager and schedulers is a
   * memoized app instance.
   */
  @Override
  public MvpLogoutPresenter newMvpLogoutPresenter() {
    return new MvpLogoutPresenter(dropAllDataInteractorImplProvider.get(), getComponentManager(),
        schedulersProvider(), activityRouterImplProvider.get(), earningManagerProvider.get());
  }

  /**
   * New presenter per call. The swap interactor is built fresh through
   * getSwapBundleAccountInteractorImpl, while the repositories and the refresh interactor are
   * memoized.
   */
  @Override
  public MvpMainPresenter newMvpMainPresenter() {
    return new MvpMainPresenter(accountsRepositoryImplProvider.get(), schedulersProvider(), getComponentManager(),
        provideUserPointsStorageFactoryProvider.get(), currentAccountUserPointsRepositoryImplProvider.get(),
        currentAccountUserAccessLevelPropertiesObserverImplProvider.get(), getSwapBundleAccountInteractorImpl(),
        refreshAccountsUserPointsInteractorImplProvider.get());
  }

  /**
   * Returns a new factory on each call, built by getMvpBundleAccountsPresenterFactoryImpl.
   */
  @Override
  public MvpBundleAccountsPresenterFactory getMvpBundleAccountsPresenterFactory() {
    return getMvpBundleAccountsPresenterFactoryImpl();
  }

  /**
   * Returns the single accounts repository typed as its interface.
   */
  @Override
  public AccountsRepository accountsRepository() {
    return accountsRepositoryImplProvider.get();
  }

  /**
   * Returns the memoized client properties repository.
   */
  @Override
  public ClientAppPropertiesRepository clientAppPropertiesRepository() {
    return provideClientAppPropertiesRepositoryProvider.get();
  }

  /**
   * Returns the memoized server properties repository.
   */
  @Override
  public ServerPropertiesRepository serverPropertiesRepository() {
    return provideServerPropertiesRepositoryProvider.get();
  }

  /**
   * Same memoized object that ApiFactory received.
   */
  @Override
  public AppConfigsRepository appConfigsRepository() {
    return appConfigsRepositoryImplProvider.get();
  }

  /**
   * Returns the storage also passed to EntitiesUpdaterFactory.
   */
  @Override
  public AccountsBundleStateStorage getAccountsBundleStateStorage() {
    return provideAccountsBundleStorageProvider.get();
  }

  /**
   * Memoized storage factory, shared with drop, preservation and repository code.
   */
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

  /**
   * Returns the energy-statistics storage factory. The KarmaStatistics type and the energy field
   * name refer to the same binding.
   */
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

  /**
   * Returns the repository factory built over the energy-statistics storage factory, typed as
   * KarmaStatisticsRepositoryFactory.
   */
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

  /**
   * Karma state repository factory, built over both the karma state and user points storage
   * factories.
   */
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

  /**
   * New factory per call, with a new health-check interactor inside.
   */
  @Override
  public MvpAuthenticationSickPresenterFactory mvpAuthenticationSickPresenterFactory() {
    return getMvpAuthenticationSickPresenterFactoryImpl();
  }

  /**
   * New plugin per call.
   */
  @Override
  public UserSupportPlugin userSupportPlugin() {
    return getUserSupportPluginImpl();
  }

  /**
   * New plugin per call.
   */
  @Override
  public SocialMediaPlugin socialMediaPlugin() {
    return getSocialMediaPluginImpl();
  }

  /**
   * Built fresh per call with schedulersProvider() taken straight from AppModule. The
   * getAllFaveUsersInteractorProvider field builds the same class through the schedulers factory
   * instead.
   */
  @Override
  public GetAllFaveUsersInteractor getGetAllFaveUsersInteractor() {
    return new GetAllFaveUsersInteractor(provideFaveUsersRepositoryProvider.get(),
        provideAppAccountsBundleRepositoryProvider.get(), schedulersProvider());
  }

  /**
   * Returns the memoized repository built over the posts database and its DAOs.
   */
  @Override
  public InstagramRepository getInstagramRepository() {
    return provideInstRepositoryProvider.get();
  }

  /**
   * Returns the memoized EarningManager.
   */
  @Override
  public EarningManager getEarningManager() {
    return earningManagerProvider.get();
  }

  /**
   * Returns the memoized lock manager that EarningManager also holds.
   */
  @Override
  public AndroidLockManager getLockManager() {
    return androidLockManagerImplProvider.get();
  }

  /**
   * Returns the memoized localized strings repository.
   */
  @Override
  public LocalizedStringsRepository getLocalizedStringsRepository() {
    return provideLocalizedStringsRepositoryProvider.get();
  }

  /**
   * Sets the plugin through the members injector and returns the same activity.
   */
  private MainActivity injectMainActivity(MainActivity activity) {
    MainActivity_MembersInjector.injectUserSupportPlugin(activity, getUserSupportPluginImpl());
    return activity;
  }

  @Override
  public void inject(MvpMainPresenter presenter) {}

  @Override
  public void inject(ProfileFragment fragment) {}

  @Override
  public void inject(MvpBundleAccountsPresenter presenter) {}

  /**
   * Holds only the module. router() asks the module on every call, so no router is cached in this
   * class.
   */
  private final class TabsContainerComponentImpl implements TabsContainerComponent {
    private TabsContainerModule tabsContainerModule;

    private TabsContainerComponentImpl(TabsContainerComponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(TabsContainerComponentBuilder builder) {
      tabsContainerModule = builder.tabsContainerModule;
    }

    @Override
    public CustomRouter router() {
      // A null router from the module throws NullPointerException with the non-@Nullable message.
      return Preconditions.checkNotNull(tabsContainerModule.provideRouter(),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * build() fails with IllegalStateException unless module() was called, and module() rejects null
   * through checkNotNull.
   */
  private final class TabsContainerComponentBuilder implements TabsContainerComponent.Builder {
    private TabsContainerModule tabsContainerModule;

    @Override
    public TabsContainerComponent build() {
      if (tabsContainerModule == null) {
        throw new IllegalStateException(TabsContainerModule.class.getCanonicalName() + " must be set");
      }
      return new TabsContainerComponentImpl(this);
    }

    @Override
    public TabsContainerComponentBuilder module(TabsContainerModule module) {
      tabsContainerModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * build() throws IllegalStateException until module() has supplied an AuthenticationModule, and
   * module() rejects null.
   */
  private final class AuthenticationComponentBuilder implements AuthenticationComponent.Builder {
    private AuthenticationModule authenticationModule;

    @Override
    public AuthenticationComponent build() {
      if (authenticationModule == null) {
        throw new IllegalStateException(AuthenticationModule.class.getCanonicalName() + " must be set");
      }
      return new AuthenticationComponentImpl(this);
    }

    @Override
    public AuthenticationComponentBuilder module(AuthenticationModule module) {
      this.authenticationModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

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
   * Graph for the sign-in screens. Its only state of its own is a memoized local router.
   * Everything else is built per request from app-level providers, so two presenter factories from
   * one graph share the router but not their interactors.
   */
  private final class AuthenticationComponentImpl implements AuthenticationComponent {
    private Provider<CustomRouter> provideLocalRouterProvider;

    private AuthenticationComponentImpl(AuthenticationComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AuthenticationComponentBuilder builder) {
      // DoubleCheck makes the module's local router a single instance for this graph. getRouter()
      // and both presenter factories receive it.
      this.provideLocalRouterProvider =
          DoubleCheck.provider(AuthenticationModule_ProvideLocalRouterFactory.create(builder.authenticationModule));
    }

    @Override
    public MvpWebViewAuthenticationPresenterFactory newMvpWebViewAuthenticationPresenterFactory() {
      return getMvpWebViewAuthenticationPresenterFactoryImpl();
    }

    /**
     * New interactor per call. The UI and IO schedulers are requested from AppModule directly each
     * time and checked for null.
     */
    private LoadClientAppPropertiesInteractor getLoadClientAppPropertiesInteractor() {
      return new LoadClientAppPropertiesInteractor(Preconditions.checkNotNull(appModule.provideUIScheduler(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(appModule.provideIOScheduler(), "Cannot return null from a non-@Nullable @Provides method"), authenticationAppPropertiesProvider.get(), apiFactoryProvider.get(), fabricAnaliticaProvider.get());
    }

    /**
     * New factory per call, combining the graph's local router, a new properties-loading
     * interactor and the shared AuthenticationAppProperties.
     */
    private MvpWebViewAuthenticationPresenterFactoryImpl getMvpWebViewAuthenticationPresenterFactoryImpl() {
      return new MvpWebViewAuthenticationPresenterFactoryImpl(provideLocalRouterProvider.get(), getLoadClientAppPropertiesInteractor(), authenticationAppPropertiesProvider.get());
    }

    @Override
    public MvpServerAuthenticationPresenterFactory newMvpServerAuthenticationPresenterFactory() {
      return getMvpServerAuthenticationPresenterFactoryImpl();
    }

    /**
     * New use case per call. getComponentManager() asks AppModule at this moment.
     */
    private PrepareCurrentAccountUseCaseImpl getPrepareCurrentAccountUseCaseImpl() {
      return new PrepareCurrentAccountUseCaseImpl(accountsRepositoryImplProvider.get(), getComponentManager());
    }

    /**
     * Built fresh per call from eight memoized app-level objects. ReauthenticationComponentImpl
     * and AccountComponentImpl build the same class through unscoped factories instead.
     */
    private PreservationAccountDataUseCaseImpl getPreservationAccountDataUseCaseImpl() {
      return new PreservationAccountDataUseCaseImpl(providePostEntityDAOProvider.get(), accountsRepositoryImplProvider.get(), provideInstRepositoryProvider.get(), provideAppAccountsBundleRepositoryProvider.get(), provideUserPointsStorageFactoryProvider.get(), provideLocalizedStringsRepositoryProvider.get(), provideUserAccessLevelPropertiesStorageFactoryProvider.get(), provideReferralSystemScreenStringsStorageFactoryProvider.get());
    }

    /**
     * Creates new suboperation and health-check objects on each call, alongside the shared
     * ApiFactory, Logs and properties repositories.
     */
    private ServerAuthenticationOperationImpl getServerAuthenticationOperationImpl() {
      return new ServerAuthenticationOperationImpl(apiFactoryProvider.get(), new LoadAuthenticatedDataSuboperationImpl(), new CheckAuthenticationHealthStatusOperationImpl(), logsProvider.get(), provideClientAppPropertiesRepositoryProvider.get(), provideServerPropertiesRepositoryProvider.get());
    }

    /**
     * Each call assembles a whole chain: a new server operation, preservation use case and prepare
     * use case, joined with the app schedulers and analytics.
     */
    private AuthenticateInteractorImpl getAuthenticateInteractorImpl() {
      return new AuthenticateInteractorImpl(DaggerAppComponent.this.schedulersProvider(), getServerAuthenticationOperationImpl(), getPreservationAccountDataUseCaseImpl(), getPrepareCurrentAccountUseCaseImpl(), fabricAnaliticaProvider.get());
    }

    /**
     * New factory per call. Its interactor chain is new, while the router, local router,
     * analytics, errors handler and preferences are shared.
     */
    private MvpServerAuthenticationPresenterFactoryImpl getMvpServerAuthenticationPresenterFactoryImpl() {
      return new MvpServerAuthenticationPresenterFactoryImpl(getAuthenticateInteractorImpl(), activityRouterImplProvider.get(), provideLocalRouterProvider.get(), fabricAnaliticaProvider.get(), errorsHandlerProvider.get(), appPreferencesManagerImplProvider.get());
    }

    /**
     * New presenter per call, with a new SpecifyInviterInteractorImpl inside it.
     */
    @Override
    public MvpSpecifyInviterPresenter newMvpSpecifyInviterPresenter() {
      return new MvpSpecifyInviterPresenter(activityRouterImplProvider.get(), provideLocalRouterProvider.get(), getSpecifyInviterInteractorImpl());
    }

    /**
     * New interactor per call over the app schedulers, the components manager and ErrorsHandler.
     */
    private SpecifyInviterInteractorImpl getSpecifyInviterInteractorImpl() {
      return new SpecifyInviterInteractorImpl(DaggerAppComponent.this.schedulersProvider(), getComponentManager(), errorsHandlerProvider.get());
    }

    /**
     * Returns the same local router the presenter factories in this graph receive.
     */
    @Override
    public CustomRouter getRouter() {
      return provideLocalRouterProvider.get();
    }
  }

  /**
   * One instance per reauthentication flow. Its temporary storage is memoized, and the reauth and
   * apply-data interactors built over it are memoized too, so both interactors and every presenter
   * from this graph hold the same storage object.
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
      this.reauthenticatedAccountsTemporaryStorageImplProvider =
          DoubleCheck.provider(ReauthenticatedAccountsTemporaryStorageImpl_Factory.create());
      // Built from unscoped suboperation and health-check factories plus the shared ApiFactory,
      // Logs and properties providers.
      this.serverAuthenticationOperationImplProvider =
          ServerAuthenticationOperationImpl_Factory.create(apiFactoryProvider, (Provider<LoadAuthenticatedDataSuboperation>) (Provider) LoadAuthenticatedDataSuboperationImpl_Factory.create(), (Provider<CheckAuthenticationHealthStatusOperation>) (Provider) CheckAuthenticationHealthStatusOperationImpl_Factory.create(), logsProvider, provideClientAppPropertiesRepositoryProvider, provideServerPropertiesRepositoryProvider);
      // The cookie manager factory is created inline and left unscoped. The interactor itself is
      // memoized per graph.
      this.reauthInteractorImplProvider =
          DoubleCheck.provider(ReauthInteractorImpl_Factory.create(stateHolderFactoryProvider, provideCoroutinesPoolsProvider, (Provider<ReauthenticatedAccountsTemporaryStorage>) (Provider) reauthenticatedAccountsTemporaryStorageImplProvider, (Provider<ServerAuthenticationUseCase>) (Provider) serverAuthenticationOperationImplProvider, (Provider<ServiceCookieManagerFactory>) (Provider) ServiceCookieManagerFactoryImpl_Factory.create(), errorsHandlerProvider, rxBusProvider, (Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider));
      // Unscoped, and consumed here by the apply-data interactor.
      this.preservationAccountDataUseCaseImplProvider =
          PreservationAccountDataUseCaseImpl_Factory.create(providePostEntityDAOProvider, (Provider<AccountsRepository>) (Provider) accountsRepositoryImplProvider, provideInstRepositoryProvider, provideAppAccountsBundleRepositoryProvider, provideUserPointsStorageFactoryProvider, provideLocalizedStringsRepositoryProvider, provideUserAccessLevelPropertiesStorageFactoryProvider, provideReferralSystemScreenStringsStorageFactoryProvider);
      // Follows both the storage and the preservation use case it takes.
      this.applyReauthDataInteractorImplProvider =
          DoubleCheck.provider(ApplyReauthDataInteractorImpl_Factory.create((Provider<ReauthenticatedAccountsTemporaryStorage>) (Provider) reauthenticatedAccountsTemporaryStorageImplProvider, provideRxSchedulersProvider, (Provider<PreservationAccountDataUseCase>) (Provider) preservationAccountDataUseCaseImplProvider, provideComponentsManagerProvider));
    }

    /**
     * Presenter built per call from this graph's memoized interactors and storage plus app-level
     * objects, so two presenters from one graph share the storage.
     */
    @Override
    public MvpReauthPresenter newMvpReauthPresenter() {
      return new MvpReauthPresenter(reauthInteractorImplProvider.get(), applyReauthDataInteractorImplProvider.get(), reauthenticatedAccountsTemporaryStorageImplProvider.get(), schedulersProvider(), dropAllDataInteractorImplProvider.get(), activityRouterImplProvider.get(), getComponentManager(), earningManagerProvider.get());
    }
  }

  /**
   * Per-account subgraph. As an inner class it can use both its own providers and the enclosing
   * component's, so a binding may come from either level. Moving a field between levels changes
   * which instances are shared across accounts.
   *
   * One instance per account component. It is non-static so it can reach the outer component's
   * providers. Providers wrapped in DoubleCheck hold one instance for the life of this object.
   * Unwrapped ones build a fresh object on every get().
   *
   * This is a non-static inner class, so every instance is tied to one DaggerAppComponent and
   * can reach the app-level providers without copying them. Account-scoped providers are fields
   * of this class, so they exist only as long as this instance does.
   *
   * Account-level graph. It reads this class's own providers and the enclosing app component's
   * providers, and it hosts the manual-view-tasks and attach-account graphs.
   *
   * Holds the providers for one account's graph. Nested components read these fields directly and
   * read app-wide providers through DaggerAppComponent.this, so both sets must be assigned before
   * any nested component is built.
   */
  private final class AccountComponentImpl implements AccountComponent {
    /**
     * Only the provide* getters below read this module. It must be set before any of them runs, or
     * they throw a NullPointerException.
     *
     * Set from the builder at the end of initialize, so the module stays reachable after the
     * builder itself is dropped.
     *
     * The module is called directly only by newConfirmTOPEnteranceViewModel. Every other
     * binding goes through a Provider field.
     */
    private AccountModule accountModule;

    /**
     * Memoized feed repository from the repositories module. The dashboard presenter and the
     * daily-bonus interactor read it.
     */
    private Provider<FeedRepository> feedRepositoryProvider;

    /**
     * Memoized over the suspects repository and the app schedulers.
     */
    private Provider<ExtractSuspectsCountInteractorImpl> extractSuspectsCountInteractorImplProvider;

    private Provider<KarmaStatisticsRepository> energyStatisticsRepositoryProvider;

    /**
     * Memoized, so each MvpMessagesPresenter from this graph shares one interactor.
     */
    private Provider<ConsumePrivateMessageInteractorImpl> consumePrivateMessageInteractorImplProvider;

    private Provider<CleanupPunishedDeceiversInteractorImpl>
        cleanupPunishedDeceiversInteractorImplProvider;

    /**
     * Unscoped factory assigned inline in initialize. Only the DoubleCheck wrapper in
     * createBundleInteractorProvider keeps one instance.
     */
    private Provider<CreateBundleInteractorImpl> createBundleInteractorImplProvider;

    private Provider<CrystalsTransferTransactionsRepository>
        crystalsTransferTransactionsRepositoryProvider;

    /**
     * Memoized billing API over this account's Api and EntitiesUpdater. The billing manager takes
     * it.
     */
    private Provider<BillingApiImpl> billingApiImplProvider;

    /**
     * Memoized, so the crystals, slots and premium goods presenters and billingManager() share one
     * BillingManagerImpl per account.
     */
    private Provider<BillingManagerImpl> billingManagerImplProvider;

    private Provider<BuySlotForCrystalsInteractorImpl> buySlotForCrystalsInteractorImplProvider;

    private Provider<CheckSuspectsInteractorImpl> checkSuspectsInteractorImplProvider;

    private Provider<AvailableReferralsPaginatorImpl> availableReferralsPaginatorImplProvider;

    private Provider<ConfirmAttachableAccountInteractorImpl>
        confirmAttachableAccountInteractorImplProvider;

    private Provider<ConsumeRewardsForReferralsInteractorImpl>
        consumeRewardsForReferralsInteractorImplProvider;

    private Provider<AddFaveUserInteractor> addFaveUserInteractorProvider;

    /**
     * This account's Api, made once from the shared ApiFactory and this account's namespace. Many
     * account interactors take it.
     */
    private Provider<Api> provideApiProvider;

    /**
     * The two interceptor providers are unscoped. Each is resolved when the memoized response
     * interceptor is first built.
     */
    private Provider<UpdateAccountsBundleStateApiResponseInterceptor> updateAccountsBundleStateApiResponseInterceptorProvider;

    private Provider<UpdateUserPointsApiResponseInterceptor> updateUserPointsApiResponseInterceptorProvider;

    /**
     * Memoized combination of the user points and bundle state interceptors. The buy-slot
     * interactor takes it.
     */
    private Provider<ApiResponseInterceptor> provideResponseInterceptorProvider;

    private Provider<PrepareCurrentAccountUseCaseImpl> prepareCurrentAccountUseCaseImplProvider;

    private Provider<RemoveAllSuspectsInteractorImpl> removeAllSuspectsInteractorImplProvider;

    private Provider<TransferCrystalsInteractorImpl> transferCrystalsInteractorImplProvider;

    private Provider<UseGiftInteractorImpl> useGiftInteractorImplProvider;

    private Provider<ReportDeceiversInteractorImpl> reportDeceiversInteractorImplProvider;

    /**
     * Assigned inline inside the RefreshBrokenSuspectsUseCase call in initialize. It must precede
     * the suspects interactors that take it.
     */
    private Provider<SuspectsRepositoryImpl> suspectsRepositoryImplProvider;

    private Provider<InstUsersInteractorImpl> instUsersInteractorImplProvider;

    private Provider<CheckSuspectsDirectionRepository> provideCheckSuspectsDirectionRepositoryProvider;

    private Provider<FoundSuspectsInteractorImpl> foundSuspectsInteractorImplProvider;

    private Provider<RemoveFaveUserInteractor> removeFaveUserInteractorProvider;

    private Provider<ObserveFaveUsersInteractor> observeFaveUsersInteractorProvider;

    private Provider<RefreshFaveUsersInteractor> refreshFaveUsersInteractorProvider;

    /**
     * Unscoped, and taken by the memoized check-suspects interactor.
     */
    private Provider<RefreshBrokenSuspectsUseCase> refreshBrokenSuspectsUseCaseProvider;

    private Provider<InstagramUserDialogHelper> instagramUserDialogHelperProvider;

    /**
     * Memoized TOP interactor built from the account module with many app and account providers.
     */
    private Provider<TopInteractor> provideTopInteractorProvider;

    /**
     * Unscoped and assigned inline in initialize. getInstPropertiesRepository() builds its own
     * instances instead of using this provider.
     */
    private Provider<InstPropertiesRepository> instPropertiesRepositoryProvider;

    private Provider<GetSelectedTOPUserLanguageUseCase> getSelectedTOPUserLanguageUseCaseProvider;

    /**
     * Unscoped and fed to the memoized TOP interactor. getGetSelectedTOPTargetUserUseCase() builds
     * the same binding by calling accountModule on each request.
     */
    private Provider<GetSelectedTOPTargetUserUseCase> provideGetSelectedTOPTargetUserUseCaseProvider;

    private Provider<CreateBundleInteractor> createBundleInteractorProvider;

    /**
     * Unscoped. InstagramPostComponentImpl's presenter factory takes it, while
     * createOrderInteractor() calls accountModule directly.
     */
    private Provider<CreateOrderInteractor> provideCreateLikesOrderInteractorProvider;

    private Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider;

    private Provider<UserPointsRepository> userPointsRepositoryProvider;

    private Provider<UpdateCommonDataInteractorImpl> updateCommonDataInteractorImplProvider;

    /**
     * Per-account EntitiesUpdater from AccountModule and the app's EntitiesUpdaterFactory,
     * memoized for this graph.
     */
    private Provider<EntitiesUpdater> provideEntitiesUpdaterProvider;

    private Provider<ReferralCodeRepository> referralCodeRepositoryProvider;

    private Provider<InviterStatsRepository> inviterStatsRepositoryProvider;

    private Provider<KarmaStateRepository> karmaStateRepositoryProvider;

    /**
     * Memoized DAO built from the application Context and this account's namespace.
     */
    private Provider<AvailableReferralsDAO> provideAvailableReferralsEntityDAOProvider;

    private Provider<ReferralSystemScreenStringsRepository> provideReferralSystemScreenStringsRepositoryProvider;

    private Provider<TelegramIntegrationInteractor> provideTelegramIntegrationInteractorProvider;

    /**
     * Memoized per account over this Api and the app bundle repository.
     */
    private Provider<AccountsBundleStateRepository> provideAccountsBundleRepositoryProvider;

    private Provider<PingInteractor> pingInteractorProvider;

    private Provider<FollowersPaginatorImpl> followersPaginatorImplProvider;

    private Provider<PreservationAccountDataUseCaseImpl> preservationAccountDataUseCaseImplProvider;

    private Provider<FollowerEntityDao> provideFollowersEntityDAOProvider;

    /**
     * Memoized per account, and many account interactors take it. ManualViewTasksComponentImpl
     * declares a field of the same name that shadows this one inside that class.
     */
    private Provider<DependencyLifecycleManager> provideDependencyLifecycleManagerProvider;

    /**
     * Resolved once per account. It is passed to the Api and to the available referrals, suspects
     * and followers DAOs.
     */
    private Provider<String> provideNamespaceProvider;

    /**
     * Memoized AccountInfo from AccountModule. account() and many use cases read it.
     */
    private Provider<AccountInfo> provideAccountProvider;

    /**
     * Unscoped, so each get() builds a new GetSelectedUserIIDUseCase for the TOP target-user
     * factory.
     */
    private Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider;

    /**
     * Memoized DAO from the Context and namespace. The suspects repository takes it.
     */
    private Provider<SuspectsDAO> provideSuspectsEntitiesDAOProvider;

    /**
     * Unscoped factory, and the create-likes-order provider is its consumer. getOrdersGateway()
     * calls accountModule directly for the other callers.
     */
    private Provider<OrdersGateway> provideOrdersGatewayProvider;

    /**
     * Memoized orders repository. The orders presenter and the drop-order interactor share it.
     */
    private Provider<OrdersRepository> ordersRepositoryProvider;

    private AccountComponentImpl(AccountComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * New interactor per call over this account's memoized Api, points and orders repositories.
     */
    private DropOrderInteractorImpl getDropOrderInteractorImpl() {
      return new DropOrderInteractorImpl(DaggerAppComponent.this.schedulersProvider(), provideApiProvider.get(), userPointsRepositoryProvider.get(), ordersRepositoryProvider.get(), errorsHandlerProvider.get());
    }

    /**
     * New interactor per call. The message bus is read through the outer component, and the feed
     * and points repositories are this account's.
     */
    private ConsumeDailyBonusInteractorImpl getConsumeDailyBonusInteractorImpl() {
      return new ConsumeDailyBonusInteractorImpl(provideApiProvider.get(), DaggerAppComponent.this.schedulersProvider(), userPointsRepositoryProvider.get(), DaggerAppComponent.this.provideUserMessagesBusProvider.get(), feedRepositoryProvider.get());
    }

    /**
     * New use case per call, built from this account and the app Inst repository.
     */
    private GetSelectedUserIIDUseCase getGetSelectedUserIIDUseCase() {
      return new GetSelectedUserIIDUseCase(provideAccountProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get());
    }

    /**
     * New instance per call, wrapping the app's memoized PropertiesDAO.
     */
    private InstPropertiesRepository getInstPropertiesRepository() {
      return new InstPropertiesRepository(DaggerAppComponent.this.provideInstPropertiesProvider.get());
    }

    /**
     * New use case per call. It builds its own InstPropertiesRepository through
     * getInstPropertiesRepository().
     */
    private GetSelectedTOPUserLanguageUseCase getGetSelectedTOPUserLanguageUseCase() {
      return new GetSelectedTOPUserLanguageUseCase(getInstPropertiesRepository(), DaggerAppComponent.this.provideDefaultTOPLanguageRepositoryProvider.get());
    }

    /**
     * Calls accountModule each time and assembles new selected-user and language use cases.
     * Preconditions.checkNotNull turns a null module result into a NullPointerException.
     */
    private GetSelectedTOPTargetUserUseCase getGetSelectedTOPTargetUserUseCase() {
      return Preconditions.checkNotNull(
          accountModule.provideGetSelectedTOPTargetUserUseCase(provideAccountProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get(), provideAccountsBundleRepositoryProvider.get(), getGetSelectedUserIIDUseCase(), getGetSelectedTOPUserLanguageUseCase()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Also calls accountModule each time, wrapping a newly built target-user use case with the app
     * schedulers.
     */
    private GetSelectedTOPTargetUserInteractor getGetSelectedTOPTargetUserInteractor() {
      return Preconditions.checkNotNull(
          accountModule.provideGetSelectedTOPTargetUserInteractor(getGetSelectedTOPTargetUserUseCase(), DaggerAppComponent.this.schedulersProvider()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * New factory per call. The CreateBundleInteractor inside is the memoized one.
     */
    private MvpCreateBundlePresenterFactoryImpl getMvpCreateBundlePresenterFactoryImpl() {
      return new MvpCreateBundlePresenterFactoryImpl(createBundleInteractorProvider.get());
    }

    /**
     * New interactor per call over the memoized suspects repository.
     */
    private ExtractDeceiversCountInteractorImpl getExtractDeceiversCountInteractorImpl() {
      return new ExtractDeceiversCountInteractorImpl(suspectsRepositoryImplProvider.get(), DaggerAppComponent.this.schedulersProvider());
    }

    /**
     * New interactor per call. The Api, errors handler, updater and data manager are shared.
     */
    private UnlinkBundleAccountInteractorImpl getUnlinkBundleAccountInteractorImpl() {
      return new UnlinkBundleAccountInteractorImpl(provideApiProvider.get(), errorsHandlerProvider.get(), provideEntitiesUpdaterProvider.get(), accountsDataManagerImplProvider.get());
    }

    /**
     * New interactor per call. getComponentManager() asks AppModule at this moment.
     */
    private ForgetBundleAccountInteractorImpl getForgetBundleAccountInteractorImpl() {
      return new ForgetBundleAccountInteractorImpl(errorsHandlerProvider.get(), activityRouterImplProvider.get(), DaggerAppComponent.this.getComponentManager(), accountsRepositoryImplProvider.get(), accountsDataManagerImplProvider.get(), dropAllDataInteractorImplProvider.get());
    }

    /**
     * Module-built per call. It carries a new target-user use case, so each view model gets its
     * own.
     */
    private EnterTOPInteractor getEnterTOPInteractor() {
      return Preconditions.checkNotNull(
          accountModule.provideEnterTOPInteractor(provideApiProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideUserMessagesBusProvider.get(), provideEntitiesUpdaterProvider.get(), getGetSelectedTOPTargetUserUseCase()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * New use case per call with its own InstPropertiesRepository.
     */
    private SelectTOPUserLanguageUseCase getSelectTOPUserLanguageUseCase() {
      return new SelectTOPUserLanguageUseCase(getInstPropertiesRepository());
    }

    /**
     * Calls accountModule with two newly built use cases on each request.
     */
    private SelectTOPUserLanguageInteractor getSelectTOPUserLanguageInteractor() {
      return Preconditions.checkNotNull(
          accountModule.provideSelectTOPUserLanguageInteractor(getSelectTOPUserLanguageUseCase(), getGetSelectedTOPTargetUserUseCase()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Calls accountModule per request with the shared default-languages repository and a new
     * target-user use case.
     */
    private GetAvailableTOPLanguagesInteractor getGetAvailableTOPLanguagesInteractor() {
      return Preconditions.checkNotNull(
          accountModule.provideGetAvailableTOPLanguagesInteractor(DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideDefaultTOPLanguageRepositoryProvider.get(), getGetSelectedTOPTargetUserUseCase()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * New interactor per call, with a new selected-user use case inside.
     */
    private GetBookmarksInteractor getGetBookmarksInteractor() {
      return new GetBookmarksInteractor(provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.bookmarksRepositoryProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get(), getGetSelectedUserIIDUseCase());
    }

    /**
     * New use case per call over this account and the Inst repository.
     */
    private SetSelectedUserIIDUseCase getSetSelectedUserIIDUseCase() {
      return new SetSelectedUserIIDUseCase(provideAccountProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get());
    }

    /**
     * New interactor per call, wrapping a new SetSelectedUserIIDUseCase.
     */
    private SelectBookmarkInteractor getSelectBookmarkInteractor() {
      return new SelectBookmarkInteractor(DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideUserMessagesBusProvider.get(), getSetSelectedUserIIDUseCase());
    }

    /**
     * New interactor per call over the shared bookmarks repository.
     */
    private DeleteBookmarkedInteractor getDeleteBookmarkedInteractor() {
      return new DeleteBookmarkedInteractor(DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideUserMessagesBusProvider.get(), DaggerAppComponent.this.bookmarksRepositoryProvider.get());
    }

    /**
     * Module call per request over the three memoized orders DAOs.
     */
    private OrdersGateway getOrdersGateway() {
      return Preconditions.checkNotNull(
          accountModule.provideOrdersGateway(DaggerAppComponent.this.provideLikesOrdersDAOProvider.get(), DaggerAppComponent.this.provideViewsOrdersDAOProvider.get(), DaggerAppComponent.this.provideStoriesOrdersDAOProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    // Wires the account-scoped providers from the builder's modules and the app-level providers.
    private void initialize(AccountComponentBuilder builder) {
      // The namespace comes first because the Api, and later the referral, suspects and followers
      // DAOs, take this provider.
      provideNamespaceProvider = DoubleCheck.provider(AccountModule_ProvideNamespaceFactory.create(builder.accountModule));
      // Needs the outer ApiFactory and the namespace provider just assigned.
      provideApiProvider = DoubleCheck.provider(AccountModule_ProvideApiFactory.create(builder.accountModule,
          DaggerAppComponent.this.apiFactoryProvider, provideNamespaceProvider));
      provideAccountProvider = DoubleCheck.provider(AccountModule_ProvideAccountFactory.create(builder.accountModule));
      // Built only from outer providers, so its position here does not depend on account fields.
      instagramUserDialogHelperProvider = DoubleCheck.provider(InstagramUserDialogHelper_Factory.create(DaggerAppComponent.this.provideActivityProvider,
          (Provider<ActivityRouter>) (Provider) DaggerAppComponent.this.activityRouterImplProvider));
      // These repositories take only the repositories module, so they need no earlier account
      // providers.
      ordersRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_OrdersRepositoryFactory.create(builder.accountRepositoriesModule));
      userPointsRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_UserPointsRepositoryFactory.create(builder.accountRepositoriesModule));
      feedRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_FeedRepositoryFactory.create(builder.accountRepositoriesModule));
      userAccessLevelPropertiesRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_UserAccessLevelPropertiesRepositoryFactory.create(builder.accountRepositoriesModule));
      // Wraps this account's Api and the app-level bundle repository, so it must follow
      // provideApiProvider.
      provideAccountsBundleRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_ProvideAccountsBundleRepositoryFactory.create(builder.accountRepositoriesModule,
          provideApiProvider, DaggerAppComponent.this.provideAppAccountsBundleRepositoryProvider));
      karmaStateRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_KarmaStateRepositoryFactory.create(builder.accountRepositoriesModule));
      // The update interactor needs the points, access level, bundle and karma state repositories,
      // all assigned in the lines just above.
      updateCommonDataInteractorImplProvider = DoubleCheck.provider(UpdateCommonDataInteractorImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, userPointsRepositoryProvider,
          userAccessLevelPropertiesRepositoryProvider, provideAccountsBundleRepositoryProvider,
          DaggerAppComponent.this.provideServerPropertiesRepositoryProvider,
          DaggerAppComponent.this.provideClientAppPropertiesRepositoryProvider, karmaStateRepositoryProvider));
      consumePrivateMessageInteractorImplProvider = DoubleCheck.provider(ConsumePrivateMessageInteractorImpl_Factory.create(DaggerAppComponent.this.provideRxSchedulersProvider,
          provideApiProvider, DaggerAppComponent.this.errorsHandlerProvider));
      // The DAO takes the Context and namespace. It precedes the paginator that reads it.
      provideAvailableReferralsEntityDAOProvider = DoubleCheck.provider(AccountStorageModule_ProvideAvailableReferralsEntityDAOFactory.create(builder.accountStorageModule,
          DaggerAppComponent.this.provideApplicationContextProvider, provideNamespaceProvider));
      provideDependencyLifecycleManagerProvider = DoubleCheck.provider(AccountModule_ProvideDependencyLifecycleManagerFactory.create(builder.accountModule));
      // Follows the lifecycle manager and DAO providers it takes.
      availableReferralsPaginatorImplProvider = DoubleCheck.provider(AvailableReferralsPaginatorImpl_Factory.create(DaggerAppComponent.this.provideRxSchedulersProvider,
          provideApiProvider, DaggerAppComponent.this.provideCoroutinesPoolsProvider,
          provideAvailableReferralsEntityDAOProvider, DaggerAppComponent.this.errorsHandlerProvider,
          provideDependencyLifecycleManagerProvider));
      // Per-account updater. It must precede the TOP, gift, billing, ping and order providers that
      // take it.
      provideEntitiesUpdaterProvider = DoubleCheck.provider(AccountModule_ProvideEntitiesUpdaterFactory.create(builder.accountModule,
          DaggerAppComponent.this.entitiesUpdaterFactoryProvider));
      // The next three TOP use case providers are unscoped, so each get() by the TOP interactor
      // builds fresh use cases. The target-user one combines the other two.
      getSelectedUserIIDUseCaseProvider = GetSelectedUserIIDUseCase_Factory.create(provideAccountProvider,
          DaggerAppComponent.this.provideInstRepositoryProvider);
      getSelectedTOPUserLanguageUseCaseProvider = GetSelectedTOPUserLanguageUseCase_Factory.create(instPropertiesRepositoryProvider = InstPropertiesRepository_Factory.create(DaggerAppComponent.this.provideInstPropertiesProvider),
          DaggerAppComponent.this.provideDefaultTOPLanguageRepositoryProvider);
      provideGetSelectedTOPTargetUserUseCaseProvider = AccountModule_ProvideGetSelectedTOPTargetUserUseCaseFactory.create(builder.accountModule,
          provideAccountProvider, DaggerAppComponent.this.provideInstRepositoryProvider,
          provideAccountsBundleRepositoryProvider, getSelectedUserIIDUseCaseProvider,
          getSelectedTOPUserLanguageUseCaseProvider);
      // Memoized TOP interactor. It follows the target-user use case and updater providers it
      // takes.
      provideTopInteractorProvider = DoubleCheck.provider(AccountModule_ProvideTopInteractorFactory.create(builder.accountModule,
          provideApiProvider, provideAccountProvider, provideDependencyLifecycleManagerProvider,
          DaggerAppComponent.this.stateHolderFactoryProvider,
          DaggerAppComponent.this.provideFollowedUsersDAOProvider,
          DaggerAppComponent.this.provideUserMessagesBusProvider,
          DaggerAppComponent.this.provideUserMessagesManagerProvider,
          (Provider<Analitica>) (Provider) DaggerAppComponent.this.fabricAnaliticaProvider, provideEntitiesUpdaterProvider,
          (Provider<ActivityRouter>) (Provider) DaggerAppComponent.this.activityRouterImplProvider, provideGetSelectedTOPTargetUserUseCaseProvider,
          DaggerAppComponent.this.provideForegroundServiceConnectorProvider,
          DaggerAppComponent.this.provideClientAppPropertiesRepositoryProvider));
      // From here on, the getters that call accountModule directly can run. The providers above
      // used builder.accountModule instead of this field.
      accountModule = builder.accountModule;
      // createBundleInteractorImplProvider is assigned inline and stays unscoped. Only the
      // DoubleCheck wrapper stored in createBundleInteractorProvider memoizes it.
      createBundleInteractorProvider = DoubleCheck.provider((Provider) (createBundleInteractorImplProvider = CreateBundleInteractorImpl_Factory.create(DaggerAppComponent.this.provideRxSchedulersProvider,
          provideApiProvider, provideAccountsBundleRepositoryProvider,
          DaggerAppComponent.this.errorsHandlerProvider)));
      // Unscoped fave-user interactors. The transfer crystals presenter factory gets these
      // providers, so each of its get() calls builds a new one.
      observeFaveUsersInteractorProvider = ObserveFaveUsersInteractor_Factory.create(DaggerAppComponent.this.provideFaveUsersRepositoryProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider,
          DaggerAppComponent.this.provideAppAccountsBundleRepositoryProvider);
      refreshFaveUsersInteractorProvider = RefreshFaveUsersInteractor_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideFaveUsersRepositoryProvider,
          DaggerAppComponent.this.provideUsersDAOProvider);
      crystalsTransferTransactionsRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_CrystalsTransferTransactionsRepositoryFactory.create(builder.accountRepositoriesModule));
      // Unscoped, and it follows the crystals transfer repository it takes.
      transferCrystalsInteractorImplProvider = TransferCrystalsInteractorImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, userPointsRepositoryProvider,
          crystalsTransferTransactionsRepositoryProvider, DaggerAppComponent.this.errorsHandlerProvider);
      // Memoized, so getInstUsersInteractor() and the presenter factories share one instance per
      // account.
      instUsersInteractorImplProvider = DoubleCheck.provider(InstUsersInteractorImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider,
          DaggerAppComponent.this.provideUserMessagesBusProvider,
          DaggerAppComponent.this.provideInstRepositoryProvider));
      // Unscoped. addFaveUserInteractor() builds the same class directly with the same five
      // inputs.
      addFaveUserInteractorProvider = AddFaveUserInteractor_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideUsersDAOProvider,
          DaggerAppComponent.this.provideFaveUsersDAOProvider, DaggerAppComponent.this.errorsHandlerProvider,
          DaggerAppComponent.this.provideCoroutinesPoolsProvider);
      removeFaveUserInteractorProvider = RemoveFaveUserInteractor_Factory.create(DaggerAppComponent.this.provideFaveUsersRepositoryProvider);
      // Memoized DAO built from the Context and namespace. The suspects repository assigned next
      // takes it.
      provideSuspectsEntitiesDAOProvider = DoubleCheck.provider(AccountStorageModule_ProvideSuspectsEntitiesDAOFactory.create(builder.accountStorageModule,
          DaggerAppComponent.this.provideApplicationContextProvider, provideNamespaceProvider));
      // The suspects repository is created and memoized inside this call. Every later suspects
      // interactor reuses the field assigned here.
      refreshBrokenSuspectsUseCaseProvider = RefreshBrokenSuspectsUseCase_Factory.create((Provider<SuspectsRepository>) (Provider) (suspectsRepositoryImplProvider = DoubleCheck.provider(SuspectsRepositoryImpl_Factory.create(provideApiProvider,
          (Provider<Analitica>) (Provider) DaggerAppComponent.this.fabricAnaliticaProvider, provideSuspectsEntitiesDAOProvider,
          (Provider<SuspectDTO2SuspectEntityMapper>) (Provider) SuspectDTO2SuspectEntityMapperImpl_Factory.create(),
          DaggerAppComponent.this.provideServerPropertiesRepositoryProvider,
          DaggerAppComponent.this.provideCoroutinesPoolsProvider))),
          DaggerAppComponent.this.provideClientAppPropertiesRepositoryProvider);
      // Memoized per account over the app preferences manager.
      provideCheckSuspectsDirectionRepositoryProvider = DoubleCheck.provider(AccountModule_ProvideCheckSuspectsDirectionRepositoryFactory.create(builder.accountModule,
          (Provider<AppPreferencesManager>) (Provider) DaggerAppComponent.this.appPreferencesManagerImplProvider));
      // Needs the suspects repository, refresh use case, direction repository and lifecycle
      // manager, all assigned above.
      checkSuspectsInteractorImplProvider = DoubleCheck.provider(CheckSuspectsInteractorImpl_Factory.create(DaggerAppComponent.this.provideCoroutinesPoolsProvider,
          (Provider<SuspectsRepository>) (Provider) suspectsRepositoryImplProvider,
          DaggerAppComponent.this.provideClientAppPropertiesRepositoryProvider,
          DaggerAppComponent.this.provideUserMessagesBusProvider,
          DaggerAppComponent.this.provideUserMessagesManagerProvider, refreshBrokenSuspectsUseCaseProvider,
          DaggerAppComponent.this.provideForegroundServiceConnectorProvider,
          provideCheckSuspectsDirectionRepositoryProvider, provideDependencyLifecycleManagerProvider,
          DaggerAppComponent.this.stateHolderFactoryProvider));
      // The suspects interactors below are memoized per account and all share the one suspects
      // repository.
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
      // Memoized gift interactor, taking the updater and lifecycle manager assigned earlier.
      useGiftInteractorImplProvider = DoubleCheck.provider(UseGiftInteractorImpl_Factory.create(DaggerAppComponent.this.stateHolderFactoryProvider,
          DaggerAppComponent.this.provideCoroutinesPoolsProvider, provideApiProvider,
          DaggerAppComponent.this.provideUserMessagesBusProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, provideEntitiesUpdaterProvider,
          provideDependencyLifecycleManagerProvider));
      // The billing API is memoized first, so the billing manager, also memoized, takes that one
      // instance.
      billingApiImplProvider = DoubleCheck.provider(BillingApiImpl_Factory.create(provideApiProvider,
          provideEntitiesUpdaterProvider));
      billingManagerImplProvider = DoubleCheck.provider(BillingManagerImpl_Factory.create(DaggerAppComponent.this.stateHolderFactoryProvider,
          provideAccountProvider, DaggerAppComponent.this.provideApplicationContextProvider,
          (Provider<BillingApi>) (Provider) billingApiImplProvider,
          DaggerAppComponent.this.provideActivityProvider, DaggerAppComponent.this.errorsHandlerProvider,
          (Provider<Analitica>) (Provider) DaggerAppComponent.this.fabricAnaliticaProvider, provideDependencyLifecycleManagerProvider));
      // Memoized per account from the repositories module.
      energyStatisticsRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_EnergyStatisticsRepositoryFactory.create(builder.accountRepositoriesModule));
      inviterStatsRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_InviterStatsRepositoryFactory.create(builder.accountRepositoriesModule));
      // Built from the repositories module with this account's AccountInfo provider.
      referralCodeRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_ReferralCodeRepositoryFactory.create(builder.accountRepositoriesModule,
          provideAccountProvider));
      // Memoized DAO from the Context and namespace, read by the followers paginator.
      provideFollowersEntityDAOProvider = DoubleCheck.provider(AccountStorageModule_ProvideFollowersEntityDAOFactory.create(builder.accountStorageModule,
          DaggerAppComponent.this.provideApplicationContextProvider, provideNamespaceProvider));
      followersPaginatorImplProvider = DoubleCheck.provider(FollowersPaginatorImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, provideFollowersEntityDAOProvider,
          DaggerAppComponent.this.errorsHandlerProvider,
          DaggerAppComponent.this.provideServerPropertiesRepositoryProvider));
      // Both interceptor providers must exist before the response interceptor that combines them.
      updateUserPointsApiResponseInterceptorProvider = UpdateUserPointsApiResponseInterceptor_Factory.create(userPointsRepositoryProvider);
      updateAccountsBundleStateApiResponseInterceptorProvider = UpdateAccountsBundleStateApiResponseInterceptor_Factory.create(DaggerAppComponent.this.provideAppAccountsBundleRepositoryProvider);
      provideResponseInterceptorProvider = DoubleCheck.provider(AccountModule_ProvideResponseInterceptorFactory.create(builder.accountModule,
          updateUserPointsApiResponseInterceptorProvider,
          updateAccountsBundleStateApiResponseInterceptorProvider));
      // Takes the memoized response interceptor, so the buy-slot interactor always uses this
      // account's combined interceptor.
      buySlotForCrystalsInteractorImplProvider = DoubleCheck.provider(BuySlotForCrystalsInteractorImpl_Factory.create(provideApiProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, DaggerAppComponent.this.errorsHandlerProvider,
          provideResponseInterceptorProvider));
      // Follows the points and inviter stats repositories it takes.
      consumeRewardsForReferralsInteractorImplProvider = DoubleCheck.provider(ConsumeRewardsForReferralsInteractorImpl_Factory.create(userPointsRepositoryProvider,
          inviterStatsRepositoryProvider, provideApiProvider, DaggerAppComponent.this.errorsHandlerProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider));
      provideReferralSystemScreenStringsRepositoryProvider = DoubleCheck.provider(AccountRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactory.create(builder.accountRepositoriesModule));
      provideTelegramIntegrationInteractorProvider = DoubleCheck.provider(AccountModule_ProvideTelegramIntegrationInteractorFactory.create(builder.accountModule,
          provideApiProvider, DaggerAppComponent.this.stateHolderFactoryProvider,
          provideDependencyLifecycleManagerProvider));
      // PingInteractor takes the app ApiFactory rather than this account's Api.
      pingInteractorProvider = DoubleCheck.provider(PingInteractor_Factory.create(provideAccountProvider,
          DaggerAppComponent.this.apiFactoryProvider, provideEntitiesUpdaterProvider,
          provideDependencyLifecycleManagerProvider));
      // Unscoped gateway over the three app-level orders DAOs.
      provideOrdersGatewayProvider = AccountModule_ProvideOrdersGatewayFactory.create(builder.accountModule,
          DaggerAppComponent.this.provideLikesOrdersDAOProvider,
          DaggerAppComponent.this.provideViewsOrdersDAOProvider,
          DaggerAppComponent.this.provideStoriesOrdersDAOProvider);
      // Unscoped. It follows the orders gateway provider it takes.
      provideCreateLikesOrderInteractorProvider = AccountModule_ProvideCreateLikesOrderInteractorFactory.create(builder.accountModule,
          provideApiProvider, provideAccountProvider, (Provider<Analitica>) (Provider) DaggerAppComponent.this.fabricAnaliticaProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider, provideOrdersGatewayProvider,
          provideEntitiesUpdaterProvider, DaggerAppComponent.this.provideUserMessagesBusProvider);
      // Unscoped. ConfirmAttachableAccountInteractorImpl, which is memoized, is its consumer here.
      preservationAccountDataUseCaseImplProvider = PreservationAccountDataUseCaseImpl_Factory.create(DaggerAppComponent.this.providePostEntityDAOProvider,
          (Provider<AccountsRepository>) (Provider) DaggerAppComponent.this.accountsRepositoryImplProvider,
          DaggerAppComponent.this.provideInstRepositoryProvider,
          DaggerAppComponent.this.provideAppAccountsBundleRepositoryProvider,
          DaggerAppComponent.this.provideUserPointsStorageFactoryProvider,
          DaggerAppComponent.this.provideLocalizedStringsRepositoryProvider,
          DaggerAppComponent.this.provideUserAccessLevelPropertiesStorageFactoryProvider,
          DaggerAppComponent.this.provideReferralSystemScreenStringsStorageFactoryProvider);
      // Unscoped, over the accounts repository and the components manager provider.
      prepareCurrentAccountUseCaseImplProvider = PrepareCurrentAccountUseCaseImpl_Factory.create((Provider<AccountsRepository>) (Provider) DaggerAppComponent.this.accountsRepositoryImplProvider,
          DaggerAppComponent.this.provideComponentsManagerProvider);
      // Memoized confirm interactor. It reads the app-wide attachable-account buffer that each
      // AttachAccountComponentImpl's attach interactor also uses.
      confirmAttachableAccountInteractorImplProvider = DoubleCheck.provider(ConfirmAttachableAccountInteractorImpl_Factory.create((Provider<AttachableAccountBuffer>) (Provider) DaggerAppComponent.this.attachableAccountBufferImplProvider,
          DaggerAppComponent.this.provideRxSchedulersProvider,
          (Provider<PreservationAccountDataUseCase>) (Provider) preservationAccountDataUseCaseImplProvider,
          provideAccountsBundleRepositoryProvider,
          (Provider<PrepareCurrentAccountUseCase>) (Provider) prepareCurrentAccountUseCaseImplProvider,
          DaggerAppComponent.this.errorsHandlerProvider, provideEntitiesUpdaterProvider, provideApiProvider));
    }

    /**
     * Returns this account's memoized Api.
     */
    @Override
    public Api api() {
      return provideApiProvider.get();
    }

    /**
     * Returns this account's memoized AccountInfo.
     */
    @Override
    public AccountInfo account() {
      return provideAccountProvider.get();
    }

    /**
     * Memoized, so every call and the profile graph share one helper.
     */
    @Override
    public InstagramUserDialogHelper instagramUserDialogHelper() {
      return instagramUserDialogHelperProvider.get();
    }

    /**
     * New presenter per call. It pairs the memoized orders repository with a new drop-order
     * interactor.
     */
    @Override
    public MvpOrdersPresenter newMvpOrdersPresenter() {
      return new MvpOrdersPresenter(ordersRepositoryProvider.get(),
          getDropOrderInteractorImpl(),
          adsManagerImplProvider.get());
    }

    /**
     * New presenter per call. The unqualified schedulersProvider() resolves to this class's
     * override, which calls the outer one.
     */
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

    /**
     * New presenter per call sharing the memoized private message interactor.
     */
    @Override
    public MvpMessagesPresenter newMvpMessagesPresenter() {
      return new MvpMessagesPresenter(consumePrivateMessageInteractorImplProvider.get());
    }

    /**
     * New factory per call over the memoized paginator, points repository and dialog helper.
     */
    @Override
    public MvpAvailableReferralsPresenterFactory newMvpActiveReferralsPresenterFactory() {
      return new MvpAvailableReferralsPresenterFactory(
          availableReferralsPaginatorImplProvider.get(),
          userPointsRepositoryProvider.get(),
          instagramUserDialogHelperProvider.get()
      );
    }

    /**
     * New presenter per call. The TOP interactor is shared and the target-user interactor is built
     * new.
     */
    @Override
    public MvpTOPPresenter newMvpTopPresenter() {
      return new MvpTOPPresenter(
          provideTopInteractorProvider.get(),
          getGetSelectedTOPTargetUserInteractor());
    }

    /**
     * New factory per call.
     */
    @Override
    public MvpCreateBundlePresenterFactory getMvpCreateBundlePresenterFactory() {
      return getMvpCreateBundlePresenterFactoryImpl();
    }

    /**
     * Receives Providers rather than objects. The observe, refresh, get-all, add and remove
     * fave-user providers and the transfer provider are unscoped, so each get() builds a new
     * interactor. The rest return shared instances.
     */
    @Override
    public MvpTransferCrystalsPresenterFactory newMvpTransferCrystalsPresenterFactory() {
      return new MvpTransferCrystalsPresenterFactory(
          observeFaveUsersInteractorProvider,
          refreshFaveUsersInteractorProvider,
          getAllFaveUsersInteractorProvider,
          (Provider) accountsRepositoryImplProvider,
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
          (Provider) adsManagerImplProvider
      );
    }

    /**
     * New presenter per call. All interactors and the direction repository are memoized per
     * account.
     */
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

    /**
     * New presenter per call. The deceivers count interactor is built new, while the other three
     * are memoized.
     */
    @Override
    public MvpDeceiversPresenter newMvpDeceiversPresenter() {
      return new MvpDeceiversPresenter(
          foundSuspectsInteractorImplProvider.get(),
          reportDeceiversInteractorImplProvider.get(),
          cleanupPunishedDeceiversInteractorImplProvider.get(),
          getExtractDeceiversCountInteractorImpl(),
          adsManagerImplProvider.get());
    }

    /**
     * New presenter per call sharing the memoized gift interactor.
     */
    @Override
    public MvpGiftCodePresenter newMvpGiftCodePresenter() {
      return new MvpGiftCodePresenter(useGiftInteractorImplProvider.get());
    }

    /**
     * Returns the memoized interactor.
     */
    @Override
    public InstUsersInteractor getInstUsersInteractor() {
      return instUsersInteractorImplProvider.get();
    }

    /**
     * The three goods presenters are created per call, but all share this account's memoized
     * BillingManagerImpl.
     */
    @Override
    public MvpCrystalsGoodsPresenter newMvpCrystalsGoodsPresenter() {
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
     * Returns a new builder. ProfileModule is optional there.
     */
    @Override
    public ProfileComponent.Builder profileComponent() {
      return new ProfileComponentBuilder();
    }

    /**
     * Returns a new builder that needs no module.
     */
    @Override
    public PunishDeceiversComponent.Builder punishDeceiversComponent() {
      return new PunishDeceiversComponentBuilder();
    }

    /**
     * Returns a new builder.
     */
    @Override
    public RegisterBundleComponent.Builder registerBundleComponent() {
      return new RegisterBundleComponentBuilder();
    }

    /**
     * Returns a new builder, which requires an AttachAccountModule before build().
     */
    @Override
    public AttachAccountComponent.Builder attachAccountComponent() {
      return new AttachAccountComponentBuilder();
    }

    /**
     * Returns this account's memoized points repository.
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

    /**
     * Returns this account's bundle repository, not the app-level one.
     */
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

    /**
     * Returns the memoized followers paginator.
     */
    @Override
    public FollowersPaginator followersPaginator() {
      return followersPaginatorImplProvider.get();
    }

    /**
     * Returns the memoized available referrals paginator.
     */
    @Override
    public AvailableReferralsPaginator availableReferralsPaginator() {
      return availableReferralsPaginatorImplProvider.get();
    }

    /**
     * Returns the memoized update interactor shared with the dashboard presenter.
     */
    @Override
    public UpdateCommonDataInteractor updateCommonDataInteractor() {
      return updateCommonDataInteractorImplProvider.get();
    }

    /**
     * Returns the memoized buy-slot interactor.
     */
    @Override
    public BuySlotForCrystalsInteractor buySlotForCrystalsInteractor() {
      return buySlotForCrystalsInteractorImplProvider.get();
    }

    /**
     * New interactor per call.
     */
    @Override
    public UnlinkBundleAccountInteractor unlinkBundleAccountInteractor() {
      return getUnlinkBundleAccountInteractorImpl();
    }

    /**
     * New interactor per call.
     */
    @Override
    public ForgetBundleAccountInteractor forgetBundleAccountInteractor() {
      return getForgetBundleAccountInteractorImpl();
    }

    /**
     * Constructed directly per call with the same five inputs that the unscoped
     * addFaveUserInteractorProvider uses.
     */
    @Override
    public AddFaveUserInteractor addFaveUserInteractor() {
      return new AddFaveUserInteractor(provideApiProvider.get(),
          DaggerAppComponent.this.provideUsersDAOProvider.get(),
          DaggerAppComponent.this.provideFaveUsersDAOProvider.get(),
          DaggerAppComponent.this.errorsHandlerProvider.get(),
          DaggerAppComponent.this.provideCoroutinesPoolsProvider.get());
    }

    /**
     * Returns the namespace resolved once for this account.
     */
    @Override
    public String getNamespace() {
      return provideNamespaceProvider.get();
    }

    /**
     * Returns the account-level lifecycle manager, not the one held by a manual-view-tasks graph.
     */
    @Override
    public DependencyLifecycleManager getDependencyLifecycleManager() {
      return provideDependencyLifecycleManagerProvider.get();
    }

    /**
     * Returns the memoized billing manager shared with the goods presenters.
     */
    @Override
    public BillingManager billingManager() {
      return billingManagerImplProvider.get();
    }

    /**
     * Returns the memoized wrapper's single interactor.
     */
    @Override
    public CreateBundleInteractor createBundleInteractor() {
      return createBundleInteractorProvider.get();
    }

    /**
     * Returns a new builder. ManualViewTasksModule is always created by build().
     */
    @Override
    public ManualViewTasksComponent.Builder manualViewTasksComponentBuilder() {
      return new ManualViewTasksComponentBuilder();
    }

    /**
     * New factory per call over the memoized inst users interactor and the Inst repository.
     */
    @Override
    public MvpInstagramUserDialogPresenterFactory newMvpInstagramUserDialogPresenterFactory() {
      return new MvpInstagramUserDialogPresenterFactory(
          instUsersInteractorImplProvider.get(),
          schedulersProvider(),
          provideInstRepositoryProvider.get());
    }

    /**
     * New presenter per call.
     */
    @Override
    public MvpTapjoyPresenter newMvpTapjoyPresenter() {
      return new MvpTapjoyPresenter(provideAccountProvider.get(),
          fabricAnaliticaProvider.get());
    }

    /**
     * Calls accountModule with newly built enter-TOP and target-user interactors. A null result
     * throws NullPointerException.
     */
    @Override
    public ConfirmTOPEnteranceViewModel newConfirmTOPEnteranceViewModel() {
      return Preconditions.checkNotNull(accountModule.provideConfirmTOPEnteranceViewModel(
          getEnterTOPInteractor(),
          getGetSelectedTOPTargetUserInteractor(),
          provideUserMessagesManagerProvider.get(),
          provideClientAppPropertiesRepositoryProvider.get(),
          adsManagerImplProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Calls accountModule with new language interactors on each request.
     */
    @Override
    public SelectTOPUserLanguageViewModel newSelectTOPUserLanguageViewModel() {
      return Preconditions.checkNotNull(accountModule.provideSelectTOPUserLanguageViewModel(getSelectTOPUserLanguageInteractor(), getGetAvailableTOPLanguagesInteractor(), provideUserMessagesBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Calls accountModule with three newly built bookmark interactors on each request.
     */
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

    /**
     * Delegates to the outer component, so the schedulers come from AppModule on each call.
     */
    @Override
    public SchedulersProvider schedulersProvider() {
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

    /**
     * Builds a GetUserPointsInteractor through getGetUserPointsInteractor(), then asks
     * accountModule for the view model. Both module results are checked for null.
     */
    @Override
    public UserPointsViewModel userPointsViewModel() {
      return Preconditions.checkNotNull(accountModule.providerUserPointsViewModel(getGetUserPointsInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Module call per request with this account's Api and updater.
     */
    @Override
    public UpdateEntitiesUseCase updateEntitiesUseCase() {
      return Preconditions.checkNotNull(accountModule.provideUpdateEntitiesUseCase(provideApiProvider.get(), provideEntitiesUpdaterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * New interactor per call, wrapping a new use case.
     */
    @Override
    public SetSelectedUserIIDInteractor setSelectedUserIIDInteractor() {
      return new SetSelectedUserIIDInteractor(getSetSelectedUserIIDUseCase());
    }

    /**
     * Module call per request with this account's Api.
     */
    @Override
    public LoadStoryBoardInteractor loadStoryBoardInteractor() {
      return Preconditions.checkNotNull(accountModule.provideLoadStoryBoardInteractor(provideApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same inputs as provideCreateLikesOrderInteractorProvider, but resolved now and passed to
     * accountModule directly, with a gateway from getOrdersGateway().
     */
    @Override
    public CreateOrderInteractor createOrderInteractor() {
      return Preconditions.checkNotNull(accountModule.provideCreateLikesOrderInteractor(provideApiProvider.get(), provideAccountProvider.get(), fabricAnaliticaProvider.get(), DaggerAppComponent.this.schedulersProvider(), getOrdersGateway(), provideEntitiesUpdaterProvider.get(), provideUserMessagesBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Module call per request over the memoized points repository.
     */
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
     * Graph for manual view tasks, nested in one account graph. Its repository, lifecycle manager
     * and interactor are memoized per instance, while the Api, updater and points repository come
     * from the enclosing account.
     */
    private final class ManualViewTasksComponentImpl implements ManualViewTasksComponent {
      private Provider<ManualViewTasksInteractor> manualViewTasksInteractorProvider;

      private ManualViewTasksModule manualViewTasksModule;

      private Provider<ManualViewTasksRepository> manualViewTasksRepositoryProvider;

      /**
       * Shadows AccountComponentImpl's field of the same name, so unqualified uses inside this
       * class refer to this graph's own lifecycle manager.
       */
      private Provider<DependencyLifecycleManager> provideDependencyLifecycleManagerProvider;

      private Provider<String> provideUserMessageScopeProvider;

      private ManualViewTasksComponentImpl(ManualViewTasksComponentBuilder builder) {
        initialize(builder);
      }

      private void initialize(ManualViewTasksComponentBuilder builder) {
        // The module is stored for newMvpManualViewTasksPresenter, which calls it directly. The
        // repository is built from the account's Api and updater.
        this.manualViewTasksModule = builder.manualViewTasksModule;
        this.manualViewTasksRepositoryProvider = DoubleCheck.provider(ManualViewTasksModule_ManualViewTasksRepositoryFactory.create(builder.manualViewTasksModule, provideApiProvider, provideEntitiesUpdaterProvider));
        this.provideUserMessageScopeProvider = ManualViewTasksModule_ProvideUserMessageScopeFactory.create(builder.manualViewTasksModule);
        this.provideDependencyLifecycleManagerProvider = DoubleCheck.provider(ManualViewTasksModule_ProvideDependencyLifecycleManagerFactory.create(builder.manualViewTasksModule));
        // The unqualified lifecycle manager here is this class's own, assigned just above. The
        // repository, scope and manager providers must all exist before this line.
        this.manualViewTasksInteractorProvider = DoubleCheck.provider(ManualViewTasksModule_ManualViewTasksInteractorFactory.create(builder.manualViewTasksModule, manualViewTasksRepositoryProvider, stateHolderFactoryProvider, (Provider<Analitica>) (Provider) fabricAnaliticaProvider, provideUserMessagesBusProvider, (Provider<ActivityRouter>) (Provider) activityRouterImplProvider, provideApplicationContextProvider, provideRxSchedulersProvider, provideCoroutinesPoolsProvider, provideUserMessagesManagerProvider, provideUserMessageScopeProvider, provideDependencyLifecycleManagerProvider));
      }

      @Override
      public MvpManualViewTasksPresenter newMvpManualViewTasksPresenter() {
        // The message scope comes straight from the module, not from
        // provideUserMessageScopeProvider. The interactor is memoized, so repeated presenters from
        // one graph share it.
        return new MvpManualViewTasksPresenter(Preconditions.checkNotNull(manualViewTasksModule.provideUserMessageScope(), "Cannot return null from a non-@Nullable @Provides method"), userPointsRepositoryProvider.get(), manualViewTasksInteractorProvider.get(), provideUserMessagesManagerProvider.get());
      }

      @Override
      public Analitica getAnalitica() {
        return fabricAnaliticaProvider.get();
      }

      @Override
      public DependencyLifecycleManager getDependencyLifecycleManager() {
        // Returns this graph's own lifecycle manager, separate from the account's.
        return provideDependencyLifecycleManagerProvider.get();
      }
    }

    /**
     * No module setter exists, so build() always makes a new ManualViewTasksModule.
     */
    private final class ManualViewTasksComponentBuilder implements ManualViewTasksComponent.Builder {
      private ManualViewTasksModule manualViewTasksModule;

      @Override
      public ManualViewTasksComponent build() {
        if (manualViewTasksModule == null) {
          this.manualViewTasksModule = new ManualViewTasksModule();
        }
        return new ManualViewTasksComponentImpl(this);
      }
    }

    /**
     * Graph for attaching another account. It holds a memoized local router and builds its
     * interactors per request from app-level and account-level objects.
     */
    private final class AttachAccountComponentImpl implements AttachAccountComponent {
      private Provider<CustomRouter> provideLocalRouterProvider;

      private AttachAccountComponentImpl(AttachAccountComponentBuilder builder) {
        initialize(builder);
      }

      private LoadClientAppPropertiesInteractor getLoadClientAppPropertiesInteractor() {
        // New interactor per call. The schedulers are requested from AppModule each time and
        // checked for null.
        return new LoadClientAppPropertiesInteractor(Preconditions.checkNotNull(appModule.provideUIScheduler(), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(appModule.provideIOScheduler(), "Cannot return null from a non-@Nullable @Provides method"), authenticationAppPropertiesProvider.get(), apiFactoryProvider.get(), fabricAnaliticaProvider.get());
      }

      private PreservationAccountDataUseCaseImpl getPreservationAccountDataUseCaseImpl() {
        // New use case per call from memoized app-level objects.
        return new PreservationAccountDataUseCaseImpl(providePostEntityDAOProvider.get(), accountsRepositoryImplProvider.get(), provideInstRepositoryProvider.get(), provideAppAccountsBundleRepositoryProvider.get(), provideUserPointsStorageFactoryProvider.get(), provideLocalizedStringsRepositoryProvider.get(), provideUserAccessLevelPropertiesStorageFactoryProvider.get(), provideReferralSystemScreenStringsStorageFactoryProvider.get());
      }

      private PrepareCurrentAccountUseCaseImpl getPrepareCurrentAccountUseCaseImpl() {
        return new PrepareCurrentAccountUseCaseImpl(accountsRepositoryImplProvider.get(), getComponentManager());
      }

      private ServerAuthenticationOperationImpl getServerAuthenticationOperationImpl() {
        // New operation per call, with new suboperation and health-check objects.
        return new ServerAuthenticationOperationImpl(apiFactoryProvider.get(), new LoadAuthenticatedDataSuboperationImpl(), new CheckAuthenticationHealthStatusOperationImpl(), logsProvider.get(), provideClientAppPropertiesRepositoryProvider.get(), provideServerPropertiesRepositoryProvider.get());
      }

      private AuthenticateAttachableAccountInteractorImpl getAuthenticateAttachableAccountInteractorImpl() {
        // New interactor per call. The buffer it gets is the app-wide memoized
        // AttachableAccountBufferImpl, shared with the confirm interactor.
        return new AuthenticateAttachableAccountInteractorImpl(attachableAccountBufferImplProvider.get(), fabricAnaliticaProvider.get(), DaggerAppComponent.this.schedulersProvider(), provideAccountsBundleRepositoryProvider.get(), getPreservationAccountDataUseCaseImpl(), getPrepareCurrentAccountUseCaseImpl(), getServerAuthenticationOperationImpl());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final AttachAccountComponentBuilder builder) {
        // Local router memoized for this graph from the AttachAccountModule the builder required.
        this.provideLocalRouterProvider =
            DoubleCheck.provider(
                AttachAccountModule_ProvideLocalRouterFactory.create(builder.attachAccountModule));
      }

      @Override
      public CustomRouter getRouter() {
        return provideLocalRouterProvider.get();
      }

      @Override
      public MvpWebViewAttachAccountPresenter newMvpAttachAccountPresenter() {
        // New presenter per call, with a new properties-loading interactor.
        return new MvpWebViewAttachAccountPresenter(provideLocalRouterProvider.get(), getLoadClientAppPropertiesInteractor(), authenticationAppPropertiesProvider.get());
      }

      @Override
      public MvpServerAttachAccountPresenter newMvpServerAttachAccountPresenter() {
        // Takes both routers: this graph's local router and the app-level CustomRouter.
        return new MvpServerAttachAccountPresenter(getAuthenticateAttachableAccountInteractorImpl(), provideAccountsBundleRepositoryProvider.get(), provideLocalRouterProvider.get(), errorsHandlerProvider.get(), provideNavigationRouter2Provider.get());
      }

      @Override
      public MvpConfirmAttachableAccountPresenter newMvpConfirmAttachableAccountPresenter() {
        // New presenter per call. The confirm interactor comes from the account graph and is
        // memoized there.
        return new MvpConfirmAttachableAccountPresenter(confirmAttachableAccountInteractorImplProvider.get(), provideNavigationRouter2Provider.get(), provideLocalRouterProvider.get());
      }
    }

    private final class RegisterBundleComponentBuilder implements RegisterBundleComponent.Builder {
      @Override
      public RegisterBundleComponent build() {
        return new RegisterBundleComponentImpl(this);
      }

      @Override
      public RegisterBundleComponentBuilder module(RegisterBundleModule module) {
        return this;
      }
    }

    private final class RegisterBundleComponentImpl implements RegisterBundleComponent {
      private RegisterBundleComponentImpl(RegisterBundleComponentBuilder builder) {
      }
    }

    /**
     * build() throws IllegalStateException until module() has supplied a non-null
     * AttachAccountModule.
     */
    private final class AttachAccountComponentBuilder implements AttachAccountComponent.Builder {
      private AttachAccountModule attachAccountModule;

      @Override
      public AttachAccountComponent build() {
        if (attachAccountModule == null) {
          throw new IllegalStateException(AttachAccountModule.class.getCanonicalName() + " must be set");
        }
        return new AttachAccountComponentImpl(this);
      }

      @Override
      public AttachAccountComponentBuilder module(AttachAccountModule module) {
        this.attachAccountModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    private final class PunishDeceiversComponentBuilder implements PunishDeceiversComponent.Builder {
      @Override
      public PunishDeceiversComponent build() {
        return new PunishDeceiversComponentImpl(this);
      }
    }

    private final class PunishDeceiversComponentImpl implements PunishDeceiversComponent {
      private PunishDeceiversComponentImpl(PunishDeceiversComponentBuilder builder) {
      }
    }

    /**
     * ProfileModule is optional. Without one, build() creates a default.
     */
    private final class ProfileComponentBuilder implements ProfileComponent.Builder {
      private ProfileModule profileModule;

      @Override
      public ProfileComponent build() {
        if (profileModule == null) {
          this.profileModule = new ProfileModule();
        }
        return new ProfileComponentImpl(this);
      }

      @Override
      public ProfileComponentBuilder profileModule(ProfileModule profileModule) {
        this.profileModule = Preconditions.checkNotNull(profileModule);
        return this;
      }
    }

    /**
     * Graph for the profile screens. Every interactor and view model is built per request through
     * profileModule, with account objects read from the enclosing graph.
     */
    private final class ProfileComponentImpl implements ProfileComponent {
      private ProfileModule profileModule;

      private ProfileComponentImpl(ProfileComponentBuilder builder) {
        initialize(builder);
      }

      private GetOrdersInteractor getGetOrdersInteractor() {
        // Module call per request with a gateway from getOrdersGateway(). A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(
            profileModule.provideGetOrdersInteractor(provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), getOrdersGateway(), provideUserMessagesBusProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private CancelOrderInteractor getCancelOrderInteractor() {
        // Uses the likes and views orders DAOs directly, with no gateway.
        return Preconditions.checkNotNull(
            profileModule.provideCancelOrderInteractor(provideApiProvider.get(), fabricAnaliticaProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideLikesOrdersDAOProvider.get(), DaggerAppComponent.this.provideViewsOrdersDAOProvider.get(), DaggerAppComponent.this.provideUserMessagesBusProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private RefreshOrdersInteractor getRefreshOrdersInteractor() {
        // Module call per request with a new orders gateway.
        return Preconditions.checkNotNull(
            profileModule.provideRefreshOrdersInteractor(provideApiProvider.get(), provideAccountProvider.get(), fabricAnaliticaProvider.get(), DaggerAppComponent.this.schedulersProvider(), getOrdersGateway(), provideUserMessagesBusProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private RequestInvalidOrderDialogInteractor getRequestInvalidOrderDialogInteractor() {
        return Preconditions.checkNotNull(
            profileModule.provideRequestInvalidOrderDialog(provideApiProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideUserMessagesBusProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private RefreshPostsInteractor getRefreshPostsInteractor() {
        return Preconditions.checkNotNull(
            profileModule.provideRefreshPostsInteractor(provideApiProvider.get(), provideAccountProvider.get(), provideUserMessagesBusProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideInstRepositoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private LoadMorePostsInteractor getLoadMorePostsInteractor() {
        return Preconditions.checkNotNull(
            profileModule.provideLoadMorePostsInteractor(provideApiProvider.get(), provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), provideUserMessagesBusProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private GetSimplePostsInteractor getGetSimplePostsInteractor() {
        // Module call per request with a new selected-user use case.
        return Preconditions.checkNotNull(
            profileModule.provideGetSimplePostsInteractor(provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideInstRepositoryProvider.get(), getGetSelectedUserIIDUseCase()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private PresentProfileInteractor getPresentProfileInteractor() {
        return Preconditions.checkNotNull(
            profileModule.providePresentProfileInteractor(provideApiProvider.get(), provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), provideUserMessagesBusProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private GetSelectedProfileInteractor getGetSelectedProfileInteractor() {
        // New interactor per call, with a new selected-user use case inside.
        return new GetSelectedProfileInteractor(provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), provideUserMessagesBusProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get(), getGetSelectedUserIIDUseCase());
      }

      private void initialize(final ProfileComponentBuilder builder) {
        this.profileModule = builder.profileModule;
      }

      @Override
      public AccountInfo account() {
        return provideAccountProvider.get();
      }

      @Override
      public InstagramUserDialogHelper instagramUserDialogHelper() {
        return instagramUserDialogHelperProvider.get();
      }

      @Override
      public InstagramPostComponent.Builder instagramPostComponentBuilder() {
        return new InstagramPostComponentBuilder();
      }

      @Override
      public OrdersViewModel getOrdersViewModel() {
        // Each call builds four new order interactors and passes them to profileModule.
        return Preconditions.checkNotNull(
            profileModule.provideOrdersViewModel(DaggerAppComponent.this.schedulersProvider(), getGetOrdersInteractor(), getCancelOrderInteractor(), getRefreshOrdersInteractor(), getRequestInvalidOrderDialogInteractor()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public ProfileViewModel getProfileViewModel() {
        // Each call builds five new post and profile interactors and passes them with shared
        // account objects to profileModule.
        return Preconditions.checkNotNull(
            profileModule.provideProfileViewModel(provideAccountProvider.get(), provideUserMessagesBusProvider.get(), userPointsRepositoryProvider.get(), getRefreshPostsInteractor(), getLoadMorePostsInteractor(), getGetSimplePostsInteractor(), getPresentProfileInteractor(), getGetSelectedProfileInteractor()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      /**
       * build() throws IllegalStateException unless a non-null InstagramPostModule was given.
       */
      private final class InstagramPostComponentBuilder implements InstagramPostComponent.Builder {
        private InstagramPostModule instagramPostModule;

        @Override
        public InstagramPostComponent build() {
          if (instagramPostModule == null) {
            throw new IllegalStateException(InstagramPostModule.class.getCanonicalName() + " must be set");
          }
          return new InstagramPostComponentImpl(this);
        }

        @Override
        public InstagramPostComponentBuilder instagramPostModule(InstagramPostModule module) {
          this.instagramPostModule = Preconditions.checkNotNull(module);
          return this;
        }
      }

      /**
       * presenterProvider is memoized, so newMvpInstagramPostPresenter returns the same presenter
       * for the life of this component despite its name.
       */
      private final class InstagramPostComponentImpl implements InstagramPostComponent {
        private Provider<GetPostInteractorImpl> getPostInteractorImplProvider;

        private Provider<MvpInstagramPostPresenter> presenterProvider;

        private InstagramPostComponentImpl(InstagramPostComponentBuilder builder) {
          initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final InstagramPostComponentBuilder builder) {
          // Unscoped post interactor over the account's Api. It is read when the memoized
          // presenter is first built.
          this.getPostInteractorImplProvider =
              GetPostInteractorImpl_Factory.create(provideApiProvider, DaggerAppComponent.this.provideRxSchedulersProvider, DaggerAppComponent.this.errorsHandlerProvider);
          // Combines the unscoped create-likes-order provider and app-level providers. DoubleCheck
          // keeps the first presenter built.
          this.presenterProvider =
              DoubleCheck.provider(
                  InstagramPostModule_PresenterFactory.create(builder.instagramPostModule, DaggerAppComponent.this.provideServerPropertiesRepositoryProvider, provideCreateLikesOrderInteractorProvider, userAccessLevelPropertiesRepositoryProvider, (Provider<ResourcesManager>) (Provider) DaggerAppComponent.this.androidResourcesManagerProvider, DaggerAppComponent.this.rxBusProvider, (Provider<ActivityRouter>) (Provider) DaggerAppComponent.this.activityRouterImplProvider, (Provider) getPostInteractorImplProvider, DaggerAppComponent.this.provideToastHelperProvider, DaggerAppComponent.this.provideInstRepositoryProvider));
        }

        @Override
        public MvpInstagramPostPresenter newMvpInstagramPostPresenter() {
          return presenterProvider.get();
        }
      }
    }
  }

  /**
   * AccountModule and AccountRepositoriesModule must be given. AccountStorageModule has no setter
   * and is always created by build().
   */
  private final class AccountComponentBuilder implements AccountComponent.Builder {
    private AccountModule accountModule;

    private AccountRepositoriesModule accountRepositoriesModule;

    private AccountStorageModule accountStorageModule;

    @Override
    public AccountComponent build() {
      if (accountModule == null) {
        throw new IllegalStateException(AccountModule.class.getCanonicalName() + " must be set");
      }
      if (accountRepositoriesModule == null) {
        throw new IllegalStateException(AccountRepositoriesModule.class.getCanonicalName() + " must be set");
      }
      if (accountStorageModule == null) {
        this.accountStorageModule = new AccountStorageModule();
      }
      return new AccountComponentImpl(this);
    }

    /**
     * Rejects null through checkNotNull and returns this builder for chaining.
     */
    @Override
    public AccountComponentBuilder userModule(AccountModule accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    /**
     * Rejects null through checkNotNull and returns this builder for chaining.
     */
    @Override
    public AccountComponentBuilder repositoriesModule(
        AccountRepositoriesModule accountRepositoriesModule) {
      this.accountRepositoriesModule = Preconditions.checkNotNull(accountRepositoriesModule);
      return this;
    }
  }

  /**
   * Collects the three app modules before building. Each setter rejects null, and build() checks
   * the two modules that have no default.
   */
  public static final class Builder {
    private HelpersModule helpersModule;

    private AppModule appModule;

    private AppRepositoriesModule appRepositoriesModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the missing module if AppModule or AppRepositoriesModule
     * was not set. HelpersModule is created when absent.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (appRepositoriesModule == null) {
        throw new IllegalStateException(AppRepositoriesModule.class.getCanonicalName() + " must be set");
      }
      if (helpersModule == null) {
        this.helpersModule = new HelpersModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null through checkNotNull. This module must be set before build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional. build() supplies a new HelpersModule when this is never called.
     */
    public Builder helpersModule(HelpersModule helpersModule) {
      this.helpersModule = Preconditions.checkNotNull(helpersModule);
      return this;
    }

    /**
     * Rejects null through checkNotNull. This module must be set before build().
     */
    public Builder appRepositoriesModule(AppRepositoriesModule appRepositoriesModule) {
      this.appRepositoriesModule = Preconditions.checkNotNull(appRepositoriesModule);
      return this;
    }
  }
}
