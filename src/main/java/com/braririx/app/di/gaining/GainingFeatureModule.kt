/*
 * Binds the gaining feature to one namespace. The constructor strings stay fixed for the
 * component's life and feed the lifecycle manager, the Api and EntitiesUpdater factories, the
 * storage factories and GainingViewModel. Account rating goes through three interactors: reading
 * comes from a namespace-specific storage, while refresh and invalidate both go through
 * GetMethodUseCase, which combines the namespaced Api with the EntitiesUpdater. Only the lifecycle
 * manager is scoped; every other binding here is rebuilt on each request.
 */
package com.braririx.app.di.gaining

import com.braririx.app.activities.gaining.mvvm.GainingViewModel
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.api.EntitiesUpdaterFactory
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.DependencyLifecycleManagerImpl
import com.braririx.app.earning.EarningManager
import com.braririx.app.factories.ApiFactory
import com.braririx.app.interactors.profileRating.GetAccountRatingInteractor
import com.braririx.app.interactors.profileRating.GetAccountRatingInteractorImpl
import com.braririx.app.interactors.profileRating.InvalidateAccountRatingInteractor
import com.braririx.app.interactors.profileRating.InvalidateAccountRatingInteractorImpl
import com.braririx.app.interactors.profileRating.RefreshAccountRatingInteractor
import com.braririx.app.interactors.profileRating.RefreshAccountRatingInteractorImpl
import com.braririx.app.interactors.useCases.GetMethodUseCase
import com.braririx.app.interactors.useCases.GetMethodUseCaseImpl
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.mvvm.AccountRatingViewModel
import com.braririx.app.repositories.AccountRatingStorageFactory
import com.braririx.app.repositories.AccountsBundleStateStorage
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.EventBus
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Module
import dagger.Provides
import dagger.internal.ProviderOfLazy

import io.reactivex.Single

@Module
class GainingFeatureModule(
        private val namespace: String,
        private val shortLink: String,
        private val avatarURL: String
) {
    /**
     * Scoped, so there is one DependencyLifecycleManager per GainingFeatureComponent, created with
     * the module's namespace.
     */
    @GainingFeatureScope
    @Provides
    fun provideDependencyLifecycleManager(): DependencyLifecycleManager {
        return DependencyLifecycleManagerImpl(namespace)
    }

    @Provides
    fun provideAccountRatingViewModel(
            adsManager: AdsManager,
            getAccountRatingInteractor: GetAccountRatingInteractor,
            refreshAccountRatingInteractor: RefreshAccountRatingInteractor,
            invalidateAccountRatingInteractor: InvalidateAccountRatingInteractor
    ): AccountRatingViewModel {
        // Argument order differs from the parameter order, with the get interactor placed before
        // adsManager, so any reordering must follow AccountRatingViewModel's constructor
        // signature.
        return AccountRatingViewModel(getAccountRatingInteractor, adsManager, refreshAccountRatingInteractor, invalidateAccountRatingInteractor)
    }

    @Provides
    fun provideGainingViewModel(
            userPointsStorageFactory: UserPointsStorageFactory,
            userAccessLevelPropertiesStorageFactory: UserAccessLevelPropertiesStorageFactory,
            accountsBundleStateStorage: AccountsBundleStateStorage,
            preferencesManager: AppPreferencesManager,
            schedulers: SchedulersProvider,
            adsManager: AdsManager,
            earningManager: EarningManager,
            eventBus: EventBus
    ): GainingViewModel {
        // The strings are passed as namespace, avatarURL, shortLink, unlike the module's
        // constructor order; all three are Strings, so a swap would still compile and go
        // unnoticed.
        return GainingViewModel(
                namespace,
                avatarURL,
                shortLink,
                adsManager,
                schedulers,
                preferencesManager,
                earningManager,
                eventBus,
                userPointsStorageFactory.ofRxUI(namespace),
                Single.just(accountsBundleStateStorage),
                userAccessLevelPropertiesStorageFactory.ofRxUI(namespace)
        )
    }

    /**
     * Unscoped, so each injection asks the factory for the namespace's rating storage again;
     * whether that returns the same storage depends on the factory.
     */
    @Provides
    fun provideGetAccountRatingInteractor(
            schedulers: SchedulersProvider,
            accountRatingStorageFactory: AccountRatingStorageFactory
    ): GetAccountRatingInteractor {
        return GetAccountRatingInteractorImpl(
                accountRatingStorageFactory.of(namespace),
                schedulers
        )
    }

    /**
     * Binds Api inside this component by calling apiFactory.create with the namespace on each
     * request, so each GetMethodUseCase gets the result of its own create call.
     */
    @Provides
    fun provideApi(apiFactory: ApiFactory): Api {
        return apiFactory.create(namespace)
    }

    @Provides
    fun provideEntitiesUpdater(entitiesUpdaterFactory: EntitiesUpdaterFactory): EntitiesUpdater {
        return entitiesUpdaterFactory.of(namespace)
    }

    @Provides
    fun provideGetMethodUseCase(api: Api, schedulers: SchedulersProvider, entitiesUpdater: EntitiesUpdater): GetMethodUseCase {
        // ProviderOfLazy.create(...).get() yields a Dagger Lazy whose value is the entitiesUpdater
        // already resolved as a parameter, so the updater is built before the use case whatever
        // the laziness.
        return GetMethodUseCaseImpl(api, schedulers, ProviderOfLazy.create { entitiesUpdater }.get())
    }

    /**
     * GetMethodUseCase is unscoped, so this interactor and the invalidate one each get a separate
     * use case, with separate Api and EntitiesUpdater requests behind it.
     */
    @Provides
    fun providerRefreshAccountRatingInteractor(userMessagesBus: UserMessagesBus, getMethodUseCase: GetMethodUseCase): RefreshAccountRatingInteractor {
        return RefreshAccountRatingInteractorImpl(userMessagesBus, getMethodUseCase)
    }

    @Provides
    fun providerInvalidateAccountRatingInteractor(userMessagesBus: UserMessagesBus, getMethodUseCase: GetMethodUseCase): InvalidateAccountRatingInteractor {
        return InvalidateAccountRatingInteractorImpl(userMessagesBus, getMethodUseCase)
    }

}
