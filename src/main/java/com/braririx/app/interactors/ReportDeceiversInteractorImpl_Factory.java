/*
 * Creates ReportDeceiversInteractorImpl instances for Dagger from providers of a
 * SuspectsRepository, coroutine pools, the UserMessagesBus, the DependencyLifecycleManager and a
 * StateHolderFactory. The factory keeps the providers untouched and resolves them only in get(),
 * passing the values in the interactor constructor's order and returning a new object each time.
 * Whether two interactors share a repository or bus is decided by the supplied providers.
 */
package com.braririx.app.interactors;

import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.repositories.SuspectsRepository;
import com.braririx.app.userMessages.UserMessagesBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportDeceiversInteractorImpl_Factory implements Factory<ReportDeceiversInteractorImpl> {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider;

  /**
   * Yields a StateHolderFactory, the type that StateHolderFactory_Factory builds from a
   * SchedulersProvider.
   */
  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  public ReportDeceiversInteractorImpl_Factory(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider) {
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.dependencyLifecycleManagerProvider = dependencyLifecycleManagerProvider;
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
  }

  @Override
  public ReportDeceiversInteractorImpl get() {
    // Providers are called left to right; if one throws, the ones after it are never called and no
    // interactor is returned.
    return new ReportDeceiversInteractorImpl(suspectsRepositoryProvider.get(), coroutinesPoolsProvider.get(), userMessagesBusProvider.get(), dependencyLifecycleManagerProvider.get(), stateHolderFactoryProvider.get());
  }

  public static Factory<ReportDeceiversInteractorImpl> create(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider) {
    return new ReportDeceiversInteractorImpl_Factory(suspectsRepositoryProvider, coroutinesPoolsProvider, userMessagesBusProvider, dependencyLifecycleManagerProvider, stateHolderFactoryProvider);
  }
}
