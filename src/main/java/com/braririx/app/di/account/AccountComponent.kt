/*
 * Declares the account-level Dagger subcomponent. It merges bindings from four modules, is created
 * through its Builder, and exposes dependencies through provision methods that Dagger implements
 * in generated code. Bindings marked @AccountScope in those modules are cached once per built
 * AccountComponent, so two separately built components hold separate account objects. Unscoped
 * bindings are constructed again on every provision call. Callers build the component first, then
 * read dependencies from it or open child subcomponents through the returned builders; the
 * children see every binding of this graph.
 */
package com.braririx.app.di.account

import com.braririx.app.activities.extraTasks.fragments.MvpTapjoyPresenter
import com.braririx.app.activities.giftCode.fragments.MvpGiftCodePresenter
import com.braririx.app.activities.main.fragments.tabs.dashboard.MvpDashboardPresenter
import com.braririx.app.activities.main.fragments.tabs.dashboard.MvpMessagesPresenter
import com.braririx.app.activities.main.fragments.tabs.orders.MvpOrdersPresenter
import com.braririx.app.activities.main.fragments.tabs.top.MvpTOPPresenter
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.ConfirmTOPEnteranceViewModel
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectBookmarkViewModelFactory
import com.braririx.app.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel
import com.braririx.app.activities.manageAccountsBundle.fragment.createBundle.MvpCreateBundlePresenterFactory
import com.braririx.app.activities.products.fragments.crystals.MvpCrystalsGoodsPresenter
import com.braririx.app.activities.products.fragments.premium.MvpPremiumGoodsPresenter
import com.braririx.app.activities.products.fragments.slots.MvpSlotsGoodsPresenter
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.billing.BillingManager
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.attachAccount.AttachAccountComponent
import com.braririx.app.di.manualViewTasks.ManualViewTasksComponent
import com.braririx.app.di.profile.ProfileComponent
import com.braririx.app.di.punishDeceivers.PunishDeceiversComponent
import com.braririx.app.di.registerBundle.RegisterBundleComponent
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper
import com.braririx.app.dialogs.instagram.MvpInstagramUserDialogPresenterFactory
import com.braririx.app.fragments.referrals.MvpAvailableReferralsPresenterFactory
import com.braririx.app.fragments.suspects.MvpDeceiversPresenter
import com.braririx.app.fragments.suspects.MvpSuspectsPresenter
import com.braririx.app.fragments.transfer.sections.MvpTransferCrystalsPresenterFactory
import com.braririx.app.interactors.AvailableReferralsPaginator
import com.braririx.app.interactors.BuySlotForCrystalsInteractor
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractor
import com.braririx.app.interactors.FollowersPaginator
import com.braririx.app.interactors.GetUserPointsInteractor
import com.braririx.app.interactors.InstUsersInteractor
import com.braririx.app.interactors.PingInteractor
import com.braririx.app.interactors.UpdateCommonDataInteractor
import com.braririx.app.interactors.bundle.CreateBundleInteractor
import com.braririx.app.interactors.bundle.ForgetBundleAccountInteractor
import com.braririx.app.interactors.bundle.UnlinkBundleAccountInteractor
import com.braririx.app.interactors.faveUsers.AddFaveUserInteractor
import com.braririx.app.interactors.instagram.SetSelectedUserIIDInteractor
import com.braririx.app.interactors.orders.CreateOrderInteractor
import com.braririx.app.interactors.profile.LoadStoryBoardInteractor
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor
import com.braririx.app.interactors.telegramIntegration.TelegramIntegrationInteractor
import com.braririx.app.interactors.useCases.UpdateEntitiesUseCase
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.mvvm.UserPointsViewModel
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.repositories.CheckSuspectsDirectionRepository
import com.braririx.app.repositories.FeedRepository
import com.braririx.app.repositories.InviterStatsRepository
import com.braririx.app.repositories.KarmaStateRepository
import com.braririx.app.repositories.KarmaStateStorageFactory
import com.braririx.app.repositories.KarmaStatisticsRepository
import com.braririx.app.repositories.KarmaStatisticsStorageFactory
import com.braririx.app.repositories.OrdersRepository
import com.braririx.app.repositories.ReferralCodeRepository
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Subcomponent

import javax.inject.Named

@AccountScope
@Subcomponent(
        modules = [
            AccountModule::class,
            AccountRepositoriesModule::class,
            AccountMapperModule::class,
            AccountStorageModule::class
        ]
)
interface AccountComponent {

    /**
     * Builder used to create this subcomponent. Only two of the four modules get setters.
     * AccountMapperModule is abstract and needs no instance. For any module without a setter,
     * Dagger's generated build() creates the module itself, which works only for modules it can
     * construct without arguments.
     */
    @Subcomponent.Builder
    interface Builder {

        /**
         * If AccountModule cannot be constructed without arguments, skipping this call makes
         * build() throw IllegalStateException.
         */
        fun userModule(module: AccountModule): Builder

        /**
         * Same rule as userModule: skipping this call makes build() throw IllegalStateException
         * unless AccountRepositoriesModule can be constructed without arguments.
         */
        fun repositoriesModule(repositoriesModule: AccountRepositoriesModule): Builder

        /**
         * Each call returns a separate component, and scoped instances are not shared between
         * components built this way.
         */
        fun build(): AccountComponent
    }


    fun getDependencyLifecycleManager(): DependencyLifecycleManager

    fun account(): AccountInfo

    fun accountsBundleStateRepository(): AccountsBundleStateRepository

    fun api(): Api

    fun schedulersProvider(): SchedulersProvider

    /**
     * The qualifier must match the binding exactly. An unqualified String binding does not satisfy
     * this method, and Dagger reports it as a missing binding.
     */
    @Named("namespace")
    fun getNamespace(): String

    /**
     * A child built from one of these builders keeps a reference to this component. Account-scoped
     * objects it injects are therefore the same instances this component hands out.
     */
    fun profileComponent(): ProfileComponent.Builder

    fun manualViewTasksComponentBuilder(): ManualViewTasksComponent.Builder

    fun punishDeceiversComponent(): PunishDeceiversComponent.Builder

    fun registerBundleComponent(): RegisterBundleComponent.Builder

    fun attachAccountComponent(): AttachAccountComponent.Builder

    /**
     * Bound to MvpCreateBundlePresenterFactoryImpl in AccountMapperModule without a scope.
     */
    fun getMvpCreateBundlePresenterFactory(): MvpCreateBundlePresenterFactory


    fun createBundleInteractor(): CreateBundleInteractor

    fun forgetBundleAccountInteractor(): ForgetBundleAccountInteractor

    fun unlinkBundleAccountInteractor(): UnlinkBundleAccountInteractor

    fun consumeRewardsForReferralsInteractor(): ConsumeRewardsForReferralsInteractor

    fun buySlotForCrystalsInteractor(): BuySlotForCrystalsInteractor

    fun updateCommonDataInteractor(): UpdateCommonDataInteractor

    fun loadStoryBoardInteractor(): LoadStoryBoardInteractor

    fun instagramUserDialogHelper(): InstagramUserDialogHelper

    fun setSelectedUserIIDInteractor(): SetSelectedUserIIDInteractor

    fun createOrderInteractor(): CreateOrderInteractor

    fun getCheckSuspectsDirectionRepository(): CheckSuspectsDirectionRepository

    /**
     * Bound to InstUsersInteractorImpl in AccountMapperModule without a scope.
     */
    fun getInstUsersInteractor(): InstUsersInteractor

    /**
     * Both paginators are unscoped bindings in AccountMapperModule. Each call yields a separate
     * instance unless the implementation class declares a scope.
     */
    fun availableReferralsPaginator(): AvailableReferralsPaginator

    fun ordersRepository(): OrdersRepository

    fun followersPaginator(): FollowersPaginator


    /**
     * The "new" prefix on these methods does not by itself make Dagger create an instance; whether
     * one is created depends on the binding's scope, as with every other provision method.
     */
    fun newMvpTopPresenter(): MvpTOPPresenter

    fun newSelectTOPUserLanguageViewModel(): SelectTOPUserLanguageViewModel

    fun newConfirmTOPEnteranceViewModel(): ConfirmTOPEnteranceViewModel

    fun newSelectBookmarkViewModelFactory(): SelectBookmarkViewModelFactory

    fun newMvpDeceiversPresenter(): MvpDeceiversPresenter

    fun newMvpSuspectsPresenter(): MvpSuspectsPresenter

    fun newMvpFeedPresenter(): MvpDashboardPresenter

    fun newMvpMessagesPresenter(): MvpMessagesPresenter

    fun newMvpOrdersPresenter(): MvpOrdersPresenter

    fun newMvpCrystalsGoodsPresenter(): MvpCrystalsGoodsPresenter

    fun newMvpSlotsGoodsPresenter(): MvpSlotsGoodsPresenter

    fun newMvpPremiumGoodsPresenter(): MvpPremiumGoodsPresenter

    fun newMvpTransferCrystalsPresenterFactory(): MvpTransferCrystalsPresenterFactory

    fun newMvpGiftCodePresenter(): MvpGiftCodePresenter

    fun newMvpTapjoyPresenter(): MvpTapjoyPresenter

    fun newMvpInstagramUserDialogPresenterFactory(): MvpInstagramUserDialogPresenterFactory

    fun newMvpActiveReferralsPresenterFactory(): MvpAvailableReferralsPresenterFactory


    fun referralCodeRepository(): ReferralCodeRepository

    fun userAccessLevelPropertiesRepository(): UserAccessLevelPropertiesRepository



    fun getKarmaStateRepository(): KarmaStateRepository

    fun getGetUserPointsInteractor(): GetUserPointsInteractor

    fun getReferralSystemScreenStringsRepository(): ReferralSystemScreenStringsRepository

    fun getPingInteractor(): PingInteractor

    fun getTelegramIntegrationInteractor(): TelegramIntegrationInteractor

    fun inviterStatsRepository(): InviterStatsRepository

    fun getActivityRouter(): ActivityRouter

    fun getAnalitica(): Analitica



    fun energyStatisticsRepository(): KarmaStatisticsRepository

    fun getEntitiesUpdater(): EntitiesUpdater

    fun updateEntitiesUseCase(): UpdateEntitiesUseCase


    fun feedRepository(): FeedRepository



    fun userMessageBus(): UserMessagesBus

    fun userMessageManager(): UserMessagesManager


    fun userPointsViewModel(): UserPointsViewModel

    fun userPointsRepository(): UserPointsRepository

    fun adsManager(): AdsManager

    /**
     * Bound to BillingManagerImpl in AccountMapperModule without a scope. A caller keeping one
     * instance should not expect a later call to return the same object unless BillingManagerImpl
     * is scoped itself.
     */
    fun billingManager(): BillingManager

    fun addFaveUserInteractor(): AddFaveUserInteractor

    /**
     * Bound to CheckSuspectsInteractorImpl in AccountMapperModule without a scope.
     */
    fun getCheckSuspectsInteractor(): CheckSuspectsInteractor

    // RX Storage Factories
    fun getUserPointsStorageFactory(): UserPointsStorageFactory

    /**
     * Storage factories are exposed so code outside the graph gets them from the same bindings
     * that the modules inject into account objects.
     */
    fun getKarmaStateStorageFactory(): KarmaStateStorageFactory

    fun getKarmaStatisticsStorageFactory(): KarmaStatisticsStorageFactory
}
