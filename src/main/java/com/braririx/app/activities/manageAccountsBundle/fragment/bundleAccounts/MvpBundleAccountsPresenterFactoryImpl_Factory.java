/*
 * Supplies MvpBundleAccountsPresenterFactoryImpl objects through the Dagger Factory interface.
 * Nine providers are held from construction. get() resolves six of them into objects at once and
 * hands the other three (accounts repository, schedulers and swap-bundle interactor) to the built
 * object as Provider instances, so that object looks those three up later, not when get() runs.
 * The static create method is an alternative to calling the constructor.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts;

import com.braririx.app.android.ActivityRouter;
import com.braririx.app.di.IComponentsManager;
import com.braririx.app.interactors.DropAllDataInteractor;
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractor;
import com.braririx.app.navigation.CustomRouter;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpBundleAccountsPresenterFactoryImpl_Factory implements Factory<MvpBundleAccountsPresenterFactoryImpl> {
  /**
   * get() passes this provider through unresolved, so the built object decides when the
   * AccountsRepository is obtained.
   */
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  /**
   * This provider is also forwarded as is. The field holds a provider of SchedulersProvider, not a
   * SchedulersProvider itself.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<DropAllDataInteractor> dropAllDataInteractorProvider;

  private final Provider<CustomRouter> routerProvider;

  private final Provider<AppAccountsBundleStateRepository> appAccountsBundleStateRepositoryProvider;

  private final Provider<IComponentsManager> componentsManagerProvider;

  private final Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  /**
   * This provider is forwarded unresolved like the two above, unlike the six providers between
   * them, which get() resolves.
   */
  private final Provider<SwapBundleAccountInteractor> swapBundleAccountInteractorProvider;

  public MvpBundleAccountsPresenterFactoryImpl_Factory(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DropAllDataInteractor> dropAllDataInteractorProvider,
      Provider<CustomRouter> routerProvider,
      Provider<AppAccountsBundleStateRepository> appAccountsBundleStateRepositoryProvider,
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<SwapBundleAccountInteractor> swapBundleAccountInteractorProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.dropAllDataInteractorProvider = dropAllDataInteractorProvider;
    this.routerProvider = routerProvider;
    this.appAccountsBundleStateRepositoryProvider = appAccountsBundleStateRepositoryProvider;
    this.componentsManagerProvider = componentsManagerProvider;
    this.userPointsStorageFactoryProvider = userPointsStorageFactoryProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.swapBundleAccountInteractorProvider = swapBundleAccountInteractorProvider;
  }

  /**
   * Java evaluates the constructor arguments left to right, so the six resolved providers are
   * queried once per call in declared order, from dropAllDataInteractorProvider to
   * activityRouterProvider. An exception from any of them stops construction before the presenter
   * factory exists. The three forwarded providers are not touched here, so their failures show up
   * later inside the built object.
   */
  @Override
  public MvpBundleAccountsPresenterFactoryImpl get() {
    return new MvpBundleAccountsPresenterFactoryImpl(accountsRepositoryProvider, schedulersProvider, dropAllDataInteractorProvider.get(), routerProvider.get(), appAccountsBundleStateRepositoryProvider.get(), componentsManagerProvider.get(), userPointsStorageFactoryProvider.get(), activityRouterProvider.get(), swapBundleAccountInteractorProvider);
  }

  /**
   * Takes the same nine providers in the same order as the constructor and returns the new
   * instance typed as Factory, so callers see only get().
   */
  public static Factory<MvpBundleAccountsPresenterFactoryImpl> create(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DropAllDataInteractor> dropAllDataInteractorProvider,
      Provider<CustomRouter> routerProvider,
      Provider<AppAccountsBundleStateRepository> appAccountsBundleStateRepositoryProvider,
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<SwapBundleAccountInteractor> swapBundleAccountInteractorProvider) {
    return new MvpBundleAccountsPresenterFactoryImpl_Factory(accountsRepositoryProvider, schedulersProvider, dropAllDataInteractorProvider, routerProvider, appAccountsBundleStateRepositoryProvider, componentsManagerProvider, userPointsStorageFactoryProvider, activityRouterProvider, swapBundleAccountInteractorProvider);
  }
}
