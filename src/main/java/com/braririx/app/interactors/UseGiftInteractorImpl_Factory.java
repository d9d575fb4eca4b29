/*
 * Creates UseGiftInteractorImpl objects from seven providers: a state holder factory, coroutine
 * pools, Api, a user messages bus, schedulers, an entities updater and a dependency lifecycle
 * manager. The providers are captured at construction and stay fixed. On each call, get resolves
 * them in declaration order and hands the results to a new interactor.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseGiftInteractorImpl_Factory implements Factory<UseGiftInteractorImpl> {
  /**
   * StateHolderFactory needs no import because it lives in this same package.
   */
  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  private final Provider<Api> apiProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  private final Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider;

  public UseGiftInteractorImpl_Factory(Provider<StateHolderFactory> stateHolderFactoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider, Provider<Api> apiProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
    this.apiProvider = apiProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.schedulersProvider = schedulersProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
    this.dependencyLifecycleManagerProvider = dependencyLifecycleManagerProvider;
  }

  /**
   * No instance is cached, so two calls yield two interactors. Any sharing of, say, the message
   * bus or lifecycle manager between them comes from how those providers are scoped, not from this
   * class.
   */
  @Override
  public UseGiftInteractorImpl get() {
    return new UseGiftInteractorImpl(
        stateHolderFactoryProvider.get(),
        coroutinesPoolsProvider.get(),
        apiProvider.get(),
        userMessagesBusProvider.get(),
        schedulersProvider.get(),
        entitiesUpdaterProvider.get(),
        dependencyLifecycleManagerProvider.get());
  }

  /**
   * Mirrors the constructor argument for argument and performs no null checks. A null provider
   * surfaces only as a NullPointerException when get runs.
   */
  public static Factory<UseGiftInteractorImpl> create(
      Provider<StateHolderFactory> stateHolderFactoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider, Provider<Api> apiProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    return new UseGiftInteractorImpl_Factory(stateHolderFactoryProvider, coroutinesPoolsProvider, apiProvider, userMessagesBusProvider, schedulersProvider, entitiesUpdaterProvider, dependencyLifecycleManagerProvider);
  }
}
