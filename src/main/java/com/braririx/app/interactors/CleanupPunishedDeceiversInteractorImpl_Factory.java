/*
 * Builds CleanupPunishedDeceiversInteractorImpl objects for Dagger from five providers: the
 * dependency lifecycle manager, the suspects repository, coroutine pools, the user messages bus
 * and a StateHolderFactory. The constructor and create() just keep the providers. get() draws one
 * value from each and passes them to the interactor in the same order the factory received them. A
 * new interactor is created on every get() call, and how far the repository or bus is shared is up
 * to the providers.
 */
package com.braririx.app.interactors;

import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.repositories.SuspectsRepository;
import com.braririx.app.userMessages.UserMessagesBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CleanupPunishedDeceiversInteractorImpl_Factory
    implements Factory<CleanupPunishedDeceiversInteractorImpl> {
  private final Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider;

  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  /**
   * StateHolderFactory has no import, so under Java's name resolution it must be a type in this
   * same package.
   */
  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  public CleanupPunishedDeceiversInteractorImpl_Factory(
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider,
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider) {
    // Assignments only; no provider is invoked during construction, so building the factory cannot
    // trigger creation of any dependency.
    this.dependencyLifecycleManagerProvider = dependencyLifecycleManagerProvider;
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
  }

  @Override
  public CleanupPunishedDeceiversInteractorImpl get() {
    // Each provider's get() is called in argument order; if one throws, the later providers are
    // not reached and no interactor is returned.
    return new CleanupPunishedDeceiversInteractorImpl(
        dependencyLifecycleManagerProvider.get(),
        suspectsRepositoryProvider.get(),
        coroutinesPoolsProvider.get(),
        userMessagesBusProvider.get(),
        stateHolderFactoryProvider.get());
  }

  /**
   * Static shortcut that wraps the five providers in a new factory and returns it as the Factory
   * interface.
   */
  public static Factory<CleanupPunishedDeceiversInteractorImpl> create(
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider,
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider) {
    return new CleanupPunishedDeceiversInteractorImpl_Factory(
        dependencyLifecycleManagerProvider,
        suspectsRepositoryProvider,
        coroutinesPoolsProvider,
        userMessagesBusProvider,
        stateHolderFactoryProvider);
  }
}
