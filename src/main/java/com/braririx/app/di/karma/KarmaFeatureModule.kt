/*
 * Binds the karma feature's interactor interfaces to their implementations and assembles
 * KarmaViewModel from them. The five interactors are held per KarmaFeatureComponent instance,
 * while the view model is rebuilt on each request, so several view models from one component share
 * those interactors. Api, schedulers, message buses, repositories and the remaining view model
 * inputs come from outside this module.
 */
package com.braririx.app.di.karma

import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.fragments.karma.mvvm.KarmaViewModel
import com.braririx.app.interactors.GetUserPointsInteractor
import com.braririx.app.interactors.karma.ExchangeKarmaToCrystalsInteractor
import com.braririx.app.interactors.karma.ExchangeKarmaToCrystalsInteractorImpl
import com.braririx.app.interactors.karma.GetKarmaStateInteractor
import com.braririx.app.interactors.karma.GetKarmaStatisticsInteractor
import com.braririx.app.interactors.karma.GetKarmaStatisticsInteractorImpl
import com.braririx.app.interactors.karma.GetKarmaStatsInteractorImpl
import com.braririx.app.interactors.karma.RefreshKarmaStatsInteractor
import com.braririx.app.interactors.karma.RefreshKarmaStatsInteractorImpl
import com.braririx.app.interactors.karma.RestoreKarmaForCrystalsInteractor
import com.braririx.app.interactors.karma.RestoreKarmaForCrystalsInteractorImpl
import com.braririx.app.interactors.useCases.UpdateEntitiesUseCase
import com.braririx.app.repositories.KarmaStateRepository
import com.braririx.app.repositories.KarmaStatisticsRepository
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Module
import dagger.Provides

@Module
class KarmaFeatureModule {

    /**
     * Receives no Api; its only data dependency is UpdateEntitiesUseCase, and its constructor
     * takes schedulers first.
     */
    @KarmaStatisticsFeatureScope
    @Provides
    fun provideRefreshKarmaStatisticsInteractor(
        userMessagesBus: UserMessagesBus,
        schedulers: SchedulersProvider,
        updateEntitiesUseCase: UpdateEntitiesUseCase
    ): RefreshKarmaStatsInteractor =
        RefreshKarmaStatsInteractorImpl(schedulers, userMessagesBus, updateEntitiesUseCase)

    /**
     * Gets the same Api, EntitiesUpdater and message collaborators as the exchange interactor
     * below. Argument order follows RestoreKarmaForCrystalsInteractorImpl's constructor, with
     * entitiesUpdater second.
     */
    @KarmaStatisticsFeatureScope
    @Provides
    fun provideRestoreKarmaForCrystalsInteractor(
        api: Api,
        userMessagesBus: UserMessagesBus,
        entitiesUpdater: EntitiesUpdater,
        schedulers: SchedulersProvider,
        userMessagesManager: UserMessagesManager
    ): RestoreKarmaForCrystalsInteractor = RestoreKarmaForCrystalsInteractorImpl(
        api,
        entitiesUpdater,
        userMessagesBus,
        schedulers,
        userMessagesManager
    )

    /**
     * GetKarmaStateInteractor is backed by the class named GetKarmaStatsInteractorImpl, reading
     * KarmaStateRepository. It is separate from GetKarmaStatisticsInteractor below, which uses
     * KarmaStatisticsRepository.
     */
    @KarmaStatisticsFeatureScope
    @Provides
    fun provideGetKarmaStateInteractor(
        karmaStateRepository: KarmaStateRepository
    ) : GetKarmaStateInteractor = GetKarmaStatsInteractorImpl(karmaStateRepository)

    /**
     * Unscoped, so every karmaViewModel() call constructs a new KarmaViewModel.
     * GetUserPointsInteractor, ActivityRouter, AdsManager and Analitica have no provider in this
     * module and must resolve elsewhere in the graph. Arguments go in the view model constructor's
     * order, not this parameter order; for example, the exchange interactor is third.
     */
    @Provides
    fun provideKarmaViewModel(
        refreshKarmaStatisticsInteractor: RefreshKarmaStatsInteractor,
        restoreKarmaForCrystalsInteractor: RestoreKarmaForCrystalsInteractor,
        getKarmaStateInteractor: GetKarmaStateInteractor,
        getUserPointsInteractor: GetUserPointsInteractor,
        getKarmaStatisticsInteractor: GetKarmaStatisticsInteractor,
        exchangeKarmaToCrystalsInteractor: ExchangeKarmaToCrystalsInteractor,
        activityRouter: ActivityRouter,
        adsManager: AdsManager,
        analitica: Analitica
    ) : KarmaViewModel =
        KarmaViewModel(
            refreshKarmaStatisticsInteractor,
            restoreKarmaForCrystalsInteractor,
            exchangeKarmaToCrystalsInteractor,
            activityRouter,
            getKarmaStatisticsInteractor,
            getUserPointsInteractor,
            getKarmaStateInteractor,
            adsManager,
            analitica
        )

    /**
     * Scoped like the other interactors; it reads KarmaStatisticsRepository using the shared
     * SchedulersProvider.
     */
    @KarmaStatisticsFeatureScope
    @Provides
    fun provideGetKarmaStatisticsInteractor(
        repository: KarmaStatisticsRepository,
        schedulers: SchedulersProvider
    ) : GetKarmaStatisticsInteractor =
        GetKarmaStatisticsInteractorImpl(repository, schedulers)

    /**
     * Takes the same collaborators as the restore interactor, but this constructor expects
     * schedulers second and entitiesUpdater third.
     */
    @KarmaStatisticsFeatureScope
    @Provides
    fun provideExchangeKarmaToCrystalsInteractor(
        api: Api,
        schedulers: SchedulersProvider,
        entitiesUpdater: EntitiesUpdater,
        userMessagesBus: UserMessagesBus,
        userMessagesManager: UserMessagesManager
    ) : ExchangeKarmaToCrystalsInteractor =
        ExchangeKarmaToCrystalsInteractorImpl(
            api,
            schedulers,
            entitiesUpdater,
            userMessagesBus,
            userMessagesManager
        )
}
