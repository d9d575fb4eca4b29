/*
 * Supplies the bought-products chain. The repository wraps Api and Analitica, the interactor wraps
 * that repository with the message bus and schedulers, and the view model wraps the interactor.
 * Api, Analitica, UserMessagesBus and SchedulersProvider are not provided here, so Dagger must
 * resolve them from the AccountComponent dependency.
 */
package com.braririx.app.di.boughtProducts

import com.braririx.app.activities.boughtProducts.BoughtProductsViewModel
import com.braririx.app.analitica.Analitica
import com.braririx.app.api.Api
import com.braririx.app.interactors.boughtProducts.BoughtProductsInteractor
import com.braririx.app.interactors.boughtProducts.BoughtProductsInteractorImpl
import com.braririx.app.repositories.boughtProducts.BoughtProductsRepository
import com.braririx.app.repositories.boughtProducts.BoughtProductsRepositoryImpl
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider

import dagger.Module
import dagger.Provides

@Module
class BoughtProductsModule {
    /**
     * Scoped, so one repository instance is shared for the life of a BoughtProductsComponent.
     */
    @BoughtProductsScope
    @Provides
    fun provideBoughtProductsRepository(
            api: Api, analitica: Analitica
    ): BoughtProductsRepository {
        return BoughtProductsRepositoryImpl(api, analitica)
    }

    @BoughtProductsScope
    @Provides
    fun provideBoughtProductsInteractor(
            repository: BoughtProductsRepository,
            userMessagesBus: UserMessagesBus,
            schedulers: SchedulersProvider
    ): BoughtProductsInteractor {
        return BoughtProductsInteractorImpl(repository, userMessagesBus, schedulers)
    }

    /**
     * Unscoped, so each viewModel() call yields a new view model, while all of them share the one
     * scoped interactor.
     */
    @Provides
    fun provideBoughtProductsViewModel(
            boughtProductsInteractor: BoughtProductsInteractor
    ): BoughtProductsViewModel {
        return BoughtProductsViewModel(boughtProductsInteractor)
    }
}
