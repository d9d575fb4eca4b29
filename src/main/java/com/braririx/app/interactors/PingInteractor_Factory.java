/*
 * Supplies PingInteractor objects for Dagger from providers of an AccountInfo, an ApiFactory, an
 * EntitiesUpdater and a DependencyLifecycleManager. Unlike the karma and post factories, it passes
 * an ApiFactory instead of an Api instance. Providers are only stored at construction and are
 * resolved on each get() call, and each call returns a new interactor.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.model.account.AccountInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PingInteractor_Factory implements Factory<PingInteractor> {
  /**
   * Read afresh on each get(), so an interactor built later receives whatever AccountInfo the
   * provider returns at that moment.
   */
  private final Provider<AccountInfo> accountProvider;

  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  private final Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider;

  public PingInteractor_Factory(
      Provider<AccountInfo> accountProvider,
      Provider<ApiFactory> apiFactoryProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    this.accountProvider = accountProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
    this.dependencyLifecycleManagerProvider = dependencyLifecycleManagerProvider;
  }

  @Override
  public PingInteractor get() {
    return new PingInteractor(accountProvider.get(), apiFactoryProvider.get(), entitiesUpdaterProvider.get(), dependencyLifecycleManagerProvider.get());
  }

  /**
   * Wraps the providers in a new factory; equivalent to the constructor.
   */
  public static Factory<PingInteractor> create(
      Provider<AccountInfo> accountProvider,
      Provider<ApiFactory> apiFactoryProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    return new PingInteractor_Factory(accountProvider, apiFactoryProvider, entitiesUpdaterProvider, dependencyLifecycleManagerProvider);
  }
}
