/*
 * Maps interfaces used across the account graph to their implementation classes through Dagger
 * @Binds methods, and is installed in AccountComponent. Dagger never instantiates this abstract
 * module. For each requested interface, it constructs the Impl through that class's injectable
 * constructor and hands it out under the interface type. Five bindings carry @AccountScope and are
 * cached once per AccountComponent. The rest add no caching, so each injection receives a new Impl
 * unless that class declares a scope itself. Binding any of these interfaces a second time
 * elsewhere in the same graph makes Dagger fail with a duplicate binding error.
 */
package com.braririx.app.di.account

import com.braririx.app.activities.manageAccountsBundle.fragment.createBundle.MvpCreateBundlePresenterFactory
import com.braririx.app.activities.manageAccountsBundle.fragment.createBundle.MvpCreateBundlePresenterFactoryImpl
import com.braririx.app.billing.BillingManager
import com.braririx.app.billing.BillingManagerImpl
import com.braririx.app.billing.server.BillingApi
import com.braririx.app.billing.server.BillingApiImpl
import com.braririx.app.interactors.AvailableReferralsPaginator
import com.braririx.app.interactors.AvailableReferralsPaginatorImpl
import com.braririx.app.interactors.BuySlotForCrystalsInteractor
import com.braririx.app.interactors.BuySlotForCrystalsInteractorImpl
import com.braririx.app.interactors.CleanupPunishedDeceiversInteractor
import com.braririx.app.interactors.CleanupPunishedDeceiversInteractorImpl
import com.braririx.app.interactors.ConsumeDailyBonusInteractor
import com.braririx.app.interactors.ConsumeDailyBonusInteractorImpl
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractor
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractorImpl
import com.braririx.app.interactors.CreateFollowOrderInteractor
import com.braririx.app.interactors.CreateFollowOrderInteractorImpl
import com.braririx.app.interactors.DropOrderInteractor
import com.braririx.app.interactors.DropOrderInteractorImpl
import com.braririx.app.interactors.ExchangeKarmaInteractor
import com.braririx.app.interactors.ExchangeKarmaInteractorImpl
import com.braririx.app.interactors.FollowersPaginator
import com.braririx.app.interactors.FollowersPaginatorImpl
import com.braririx.app.interactors.GetPostInteractor
import com.braririx.app.interactors.GetPostInteractorImpl
import com.braririx.app.interactors.InstUsersInteractor
import com.braririx.app.interactors.InstUsersInteractorImpl
import com.braririx.app.interactors.ReportDeceiversInteractor
import com.braririx.app.interactors.ReportDeceiversInteractorImpl
import com.braririx.app.interactors.RestoreKarmaInteractor
import com.braririx.app.interactors.RestoreKarmaInteractorImpl
import com.braririx.app.interactors.UpdateAccountsBundleInteractor
import com.braririx.app.interactors.UpdateAccountsBundleInteractorImpl
import com.braririx.app.interactors.UpdateCommonDataInteractor
import com.braririx.app.interactors.UpdateCommonDataInteractorImpl
import com.braririx.app.interactors.UseGiftCodeInteractor
import com.braririx.app.interactors.UseGiftInteractorImpl
import com.braririx.app.interactors.bundle.CreateBundleInteractor
import com.braririx.app.interactors.bundle.CreateBundleInteractorImpl
import com.braririx.app.interactors.bundle.ForgetBundleAccountInteractor
import com.braririx.app.interactors.bundle.ForgetBundleAccountInteractorImpl
import com.braririx.app.interactors.feed.ConsumePrivateMessageInteractor
import com.braririx.app.interactors.feed.ConsumePrivateMessageInteractorImpl
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor
import com.braririx.app.interactors.suspects.CheckSuspectsInteractorImpl
import com.braririx.app.interactors.suspects.DeceiversInteractor
import com.braririx.app.interactors.suspects.ExtractDeceiversCountInteractor
import com.braririx.app.interactors.suspects.ExtractDeceiversCountInteractorImpl
import com.braririx.app.interactors.suspects.ExtractSuspectsCountInteractor
import com.braririx.app.interactors.suspects.ExtractSuspectsCountInteractorImpl
import com.braririx.app.interactors.suspects.FoundSuspectsInteractorImpl
import com.braririx.app.interactors.suspects.RemoveAllSuspectsInteractor
import com.braririx.app.interactors.suspects.RemoveAllSuspectsInteractorImpl
import com.braririx.app.interactors.suspects.SyncSuspectsInteractor
import com.braririx.app.interactors.suspects.SyncSuspectsInteractorImpl
import com.braririx.app.interactors.transfer.TransferCrystalsInteractor
import com.braririx.app.interactors.transfer.TransferCrystalsInteractorImpl
import com.braririx.app.model.mappers.SuspectDTO2SuspectEntityMapper
import com.braririx.app.model.mappers.SuspectDTO2SuspectEntityMapperImpl
import com.braririx.app.repositories.PostsUserProvider
import com.braririx.app.repositories.PostsUserProviderImpl
import com.braririx.app.repositories.PunishDeceiversRewardRepository
import com.braririx.app.repositories.PunishDeceiversRewardRepositoryImpl
import com.braririx.app.repositories.SuspectsRepository
import com.braririx.app.repositories.SuspectsRepositoryImpl
import com.braririx.app.repositories.foreignPosts.ForeignPostsRepository
import com.braririx.app.repositories.foreignPosts.ForeignPostsRepositoryImpl
import com.braririx.app.web.WebScreensRouter
import com.braririx.app.web.WebScreensRouterImpl

import dagger.Binds
import dagger.Module

@Module
abstract class AccountMapperModule {

    @AccountScope
    @Binds
    abstract fun webScreensRouter(webScreensRouter: WebScreensRouterImpl): WebScreensRouter

    /**
     * Scoped: one ForeignPostsRepository exists per account component, so any state it holds is
     * shared by all its consumers there.
     */
    @AccountScope
    @Binds
    abstract fun bindForeignPostsRepository(foreignPostsRepository: ForeignPostsRepositoryImpl): ForeignPostsRepository

    /**
     * Unscoped, unlike the bindings around it. Each injection point receives a separate
     * DropOrderInteractorImpl unless that class declares a scope.
     */
    @Binds
    abstract fun bindDropOrderInteractor(dropOrderInteractor: DropOrderInteractorImpl): DropOrderInteractor

    /**
     * Scoped, so every consumer in the account graph reads from the same PostsUserProvider
     * instance.
     */
    @AccountScope
    @Binds
    abstract fun bindPostsUserProvider(postsUserProvider: PostsUserProviderImpl): PostsUserProvider

    /**
     * This scope is why AccountComponent.createBundleInteractor() returns the same instance on
     * repeated calls from one component.
     */
    @AccountScope
    @Binds
    abstract fun bindCreateBundleInteractor(interactor: CreateBundleInteractorImpl): CreateBundleInteractor

    /**
     * The last scoped binding in this module; every binding after it is unscoped.
     */
    @AccountScope
    @Binds
    abstract fun bindConsumePrivateMessageInteractor(interactor: ConsumePrivateMessageInteractorImpl)
            : ConsumePrivateMessageInteractor

    @Binds
    abstract fun bindCreateFollowOrderInteractor(interactor: CreateFollowOrderInteractorImpl): CreateFollowOrderInteractor

    @Binds
    abstract fun bindGetPostInteractor(interactor: GetPostInteractorImpl): GetPostInteractor

    @Binds
    abstract fun bindUpdateAccountsBundleInteractor(interactor: UpdateAccountsBundleInteractorImpl)
            : UpdateAccountsBundleInteractor

    @Binds
    abstract fun bindConsumeRewardsForReferralsInteractor(interactor: ConsumeRewardsForReferralsInteractorImpl)
            : ConsumeRewardsForReferralsInteractor

    /**
     * Exposed through AccountComponent.getMvpCreateBundlePresenterFactory(). The factory is
     * unscoped while CreateBundleInteractor is scoped, so separately created factories that inject
     * the interactor still share one instance of it.
     */
    @Binds
    abstract fun bindMvpCreateBundlePresenterFactory(factory: MvpCreateBundlePresenterFactoryImpl): MvpCreateBundlePresenterFactory

    @Binds
    abstract fun bindUpdateCommonDataInteractor(interactor: UpdateCommonDataInteractorImpl): UpdateCommonDataInteractor

    @Binds
    abstract fun bindConsumeDailyBonusInteractor(interactor: ConsumeDailyBonusInteractorImpl): ConsumeDailyBonusInteractor

    @Binds
    abstract fun bindTransferCrystalsInteractor(interactor: TransferCrystalsInteractorImpl): TransferCrystalsInteractor

    /**
     * Paginator bindings are unscoped. Two consumers injecting FollowersPaginator get independent
     * instances, and any paging state held in one is not seen by the other, unless the Impl is
     * scoped.
     */
    @Binds
    abstract fun bindFollowersPaginator(interactor: FollowersPaginatorImpl): FollowersPaginator

    @Binds
    abstract fun bindPunishDeceiversRewardRepository(repository: PunishDeceiversRewardRepositoryImpl)
            : PunishDeceiversRewardRepository

    /**
     * Same rule as FollowersPaginator: each injection gets its own AvailableReferralsPaginatorImpl
     * unless that class is scoped.
     */
    @Binds
    abstract fun bindAvailableReferralsPaginator(paginator: AvailableReferralsPaginatorImpl): AvailableReferralsPaginator

    @Binds
    abstract fun bindRestoreKarmaInteractor(interactor: RestoreKarmaInteractorImpl): RestoreKarmaInteractor

    @Binds
    abstract fun bindExchangeKarmaInteractor(interactor: ExchangeKarmaInteractorImpl): ExchangeKarmaInteractor

    /**
     * Consumers request the mapper by interface, so a different implementation can be swapped in
     * here without changing them.
     */
    @Binds
    abstract fun bindSuspectDTO2SuspectEntityMapper(mapper: SuspectDTO2SuspectEntityMapperImpl): SuspectDTO2SuspectEntityMapper

    /**
     * Unlike ForeignPostsRepository, this repository binding is unscoped. Consumers do not share
     * one SuspectsRepositoryImpl unless that class declares a scope.
     */
    @Binds
    abstract fun bindSuspectsRepository(repository: SuspectsRepositoryImpl): SuspectsRepository

    /**
     * DeceiversInteractor is satisfied by FoundSuspectsInteractorImpl. Only the parameter and
     * return types decide the wiring; the method name has no effect on which class Dagger builds.
     */
    @Binds
    abstract fun bindDeceiversInteractor(interactor: FoundSuspectsInteractorImpl): DeceiversInteractor

    @Binds
    abstract fun bindCheckSuspectsInteractor(interactor: CheckSuspectsInteractorImpl): CheckSuspectsInteractor

    @Binds
    abstract fun bindSyncSuspectsInteractor(interactor: SyncSuspectsInteractorImpl): SyncSuspectsInteractor

    @Binds
    abstract fun bindReportDeceiversInteractor(interactor: ReportDeceiversInteractorImpl): ReportDeceiversInteractor

    @Binds
    abstract fun bindCleanupPunishedDeceiversInteractor(interactor: CleanupPunishedDeceiversInteractorImpl)
            : CleanupPunishedDeceiversInteractor

    @Binds
    abstract fun bindRemoveAllSuspectsInteractor(interactor: RemoveAllSuspectsInteractorImpl): RemoveAllSuspectsInteractor

    @Binds
    abstract fun bindExtractSuspectsCountInteractor(interactor: ExtractSuspectsCountInteractorImpl): ExtractSuspectsCountInteractor

    @Binds
    abstract fun bindBuySlotForCrystalsInteractor(interactor: BuySlotForCrystalsInteractorImpl): BuySlotForCrystalsInteractor

    @Binds
    abstract fun bindUseGiftCodeInteractor(interactor: UseGiftInteractorImpl): UseGiftCodeInteractor

    /**
     * Unscoped: each injection builds a new BillingManagerImpl unless that class is scoped, and
     * AccountComponent.billingManager() follows the same rule.
     */
    @Binds
    abstract fun bindBillingManager(manager: BillingManagerImpl): BillingManager

    /**
     * Lets any class in the account graph, including child subcomponents, inject BillingApi by its
     * interface; an unscoped BillingApiImpl is created per injection.
     */
    @Binds
    abstract fun bindBillingApi(api: BillingApiImpl): BillingApi

    /**
     * Exposed through AccountComponent.forgetBundleAccountInteractor(), unlike the scoped
     * CreateBundleInteractor. A new instance is built per call unless the Impl declares a scope.
     */
    @Binds
    abstract fun bindForgetBundleAccountInteractor(interactor: ForgetBundleAccountInteractorImpl)
            : ForgetBundleAccountInteractor

    @Binds
    abstract fun bindExtractDeceiversCountInteractor(interactor: ExtractDeceiversCountInteractorImpl)
            : ExtractDeceiversCountInteractor

    /**
     * Exposed through AccountComponent.getInstUsersInteractor(). Being unscoped, each call there
     * constructs InstUsersInteractorImpl again unless that class is scoped.
     */
    @Binds
    abstract fun bindInstUsersInteractor(interactor: InstUsersInteractorImpl): InstUsersInteractor
}
