package com.braririx.app.interactors.suspects;

import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.repositories.SuspectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields a new RemoveAllSuspectsInteractorImpl per get() call. Its parameter order differs from
 * the other suspects factories: repository, then pools, then lifecycle manager.
 */
public final class RemoveAllSuspectsInteractorImpl_Factory implements Factory<RemoveAllSuspectsInteractorImpl> {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  private final Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider;

  public RemoveAllSuspectsInteractorImpl_Factory(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
    this.dependencyLifecycleManagerProvider = dependencyLifecycleManagerProvider;
  }

  @Override
  public RemoveAllSuspectsInteractorImpl get() {
    // The arguments must match that order exactly. Each provider is asked once per call, and one
    // that throws stops the build.
    return new RemoveAllSuspectsInteractorImpl(
        suspectsRepositoryProvider.get(),
        coroutinesPoolsProvider.get(),
        dependencyLifecycleManagerProvider.get());
  }

  /**
   * Same as calling the constructor. It only stores the three providers.
   */
  public static Factory<RemoveAllSuspectsInteractorImpl> create(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    return new RemoveAllSuspectsInteractorImpl_Factory(suspectsRepositoryProvider, coroutinesPoolsProvider, dependencyLifecycleManagerProvider);
  }
}
