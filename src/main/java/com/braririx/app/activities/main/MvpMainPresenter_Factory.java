/*
 * Builds MvpMainPresenter from eight providers. They cover accounts, schedulers, component
 * management, user-points storage, observers of the current account's points and access-level
 * properties, bundle account swapping and points refreshing. Construction only stores the
 * providers; get() resolves all eight at call time and hands them to a new presenter in
 * constructor order. The static create() method yields the same factory and is the other entry
 * point for code assembling the dependency graph.
 */
package com.braririx.app.activities.main;

import com.braririx.app.di.IComponentsManager;
import com.braririx.app.interactors.RefreshAccountsUserPointsInteractor;
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractor;
import com.braririx.app.repositories.CurrentAccountUserAccessLevelPropertiesObserver;
import com.braririx.app.repositories.CurrentAccountUserPointsObserver;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpMainPresenter_Factory implements Factory<MvpMainPresenter> {
  /**
   * Each field holds a provider rather than an instance. Dependencies are therefore looked up
   * lazily and can differ between get() calls if the bindings are not shared.
   */
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<IComponentsManager> componentsManagerProvider;

  private final Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider;

  private final Provider<CurrentAccountUserPointsObserver> currentAccountUserPointsObserverProvider;

  private final Provider<CurrentAccountUserAccessLevelPropertiesObserver> currentAccountUserAccessLevelPropertiesObserverProvider;

  private final Provider<SwapBundleAccountInteractor> swapBundleAccountInteractorProvider;

  private final Provider<RefreshAccountsUserPointsInteractor> refreshAccountsUserPointsInteractorProvider;

  /**
   * Stores the providers without calling them. No null checks are made here, so a missing provider
   * only shows up as an exception when get() runs.
   */
  public MvpMainPresenter_Factory(Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<CurrentAccountUserPointsObserver> currentAccountUserPointsObserverProvider,
      Provider<CurrentAccountUserAccessLevelPropertiesObserver> currentAccountUserAccessLevelPropertiesObserverProvider,
      Provider<SwapBundleAccountInteractor> swapBundleAccountInteractorProvider,
      Provider<RefreshAccountsUserPointsInteractor> refreshAccountsUserPointsInteractorProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.componentsManagerProvider = componentsManagerProvider;
    this.userPointsStorageFactoryProvider = userPointsStorageFactoryProvider;
    this.currentAccountUserPointsObserverProvider = currentAccountUserPointsObserverProvider;
    this.currentAccountUserAccessLevelPropertiesObserverProvider = currentAccountUserAccessLevelPropertiesObserverProvider;
    this.swapBundleAccountInteractorProvider = swapBundleAccountInteractorProvider;
    this.refreshAccountsUserPointsInteractorProvider = refreshAccountsUserPointsInteractorProvider;
  }

  /**
   * Creates a new presenter on every call, with arguments mirroring the MvpMainPresenter
   * constructor parameter by parameter. Providers are queried one by one in the order listed, and
   * an exception from any of them aborts the call before the presenter is built.
   */
  @Override
  public MvpMainPresenter get() {
    return new MvpMainPresenter(
        accountsRepositoryProvider.get(),
        schedulersProvider.get(),
        componentsManagerProvider.get(),
        userPointsStorageFactoryProvider.get(),
        currentAccountUserPointsObserverProvider.get(),
        currentAccountUserAccessLevelPropertiesObserverProvider.get(),
        swapBundleAccountInteractorProvider.get(),
        refreshAccountsUserPointsInteractorProvider.get());
  }

  /**
   * Static counterpart of the constructor: it takes the same eight providers in the same order and
   * returns them under the Factory interface. Callers that need only that interface don't refer to
   * the concrete class.
   */
  public static Factory<MvpMainPresenter> create(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<CurrentAccountUserPointsObserver> currentAccountUserPointsObserverProvider,
      Provider<CurrentAccountUserAccessLevelPropertiesObserver> currentAccountUserAccessLevelPropertiesObserverProvider,
      Provider<SwapBundleAccountInteractor> swapBundleAccountInteractorProvider,
      Provider<RefreshAccountsUserPointsInteractor> refreshAccountsUserPointsInteractorProvider) {
    return new MvpMainPresenter_Factory(accountsRepositoryProvider, schedulersProvider, componentsManagerProvider, userPointsStorageFactoryProvider, currentAccountUserPointsObserverProvider, currentAccountUserAccessLevelPropertiesObserverProvider, swapBundleAccountInteractorProvider, refreshAccountsUserPointsInteractorProvider);
  }
}
