/*
 * Builds a new MvpBundleAccountsPresenter on each call to of from injected dependencies. Three of
 * them, the accounts repository, schedulers provider and swap interactor, arrive as Providers and
 * are fetched inside of. Each presenter therefore gets whatever instance the Provider yields at
 * that moment. The rest are captured once at injection and shared by every presenter it builds.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts

import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.IComponentsManager
import com.braririx.app.interactors.DropAllDataInteractor
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractor
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.utils.rx.SchedulersProvider
import javax.inject.Inject
import javax.inject.Provider

class MvpBundleAccountsPresenterFactoryImpl @Inject constructor(
    private val accountsRepositoryProvider: Provider<AccountsRepository>,
    private val schedulersProviderProvider: Provider<SchedulersProvider>,
    private val dropAllDataInteractor: DropAllDataInteractor,
    private val router: CustomRouter,
    private val appAccountsBundleStateRepository: AppAccountsBundleStateRepository,
    private val componentsManager: IComponentsManager,
    private val userPointsStorageFactory: UserPointsStorageFactory,
    private val activityRouter: ActivityRouter,
    private val swapBundleAccountInteractorProvider: Provider<SwapBundleAccountInteractor>
) : MvpBundleAccountsPresenterFactory {
    /**
     * Arguments are positional, so their order must match the presenter constructor: the
     * bundle-state repository comes before the drop-all-data interactor, and the points storage
     * factory before the components manager.
     */
    override fun of(): MvpBundleAccountsPresenter =
        MvpBundleAccountsPresenter(
            accountsRepositoryProvider.get(),
            schedulersProviderProvider.get(),
            appAccountsBundleStateRepository,
            dropAllDataInteractor,
            router,
            userPointsStorageFactory,
            componentsManager,
            activityRouter,
            swapBundleAccountInteractorProvider.get()
        )
}
