package com.braririx.app.interactors.suspects;

import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.repositories.SuspectsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields a new SyncSuspectsInteractorImpl per get() call. The lifecycle manager is held under the
 * name lifecycleProvider rather than following the type name as in the other factories.
 */
public final class SyncSuspectsInteractorImpl_Factory implements Factory<SyncSuspectsInteractorImpl> {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  private final Provider<DependencyLifecycleManager> lifecycleProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public SyncSuspectsInteractorImpl_Factory(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<DependencyLifecycleManager> lifecycleProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public SyncSuspectsInteractorImpl get() {
    // The repository comes first, then the lifecycle manager, then the schedulers, as the
    // constructor's parameters do.
    return new SyncSuspectsInteractorImpl(
        suspectsRepositoryProvider.get(),
        lifecycleProvider.get(),
        schedulersProvider.get());
  }

  /**
   * Same as calling the constructor. Nothing is resolved until get().
   */
  public static Factory<SyncSuspectsInteractorImpl> create(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<DependencyLifecycleManager> lifecycleProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new SyncSuspectsInteractorImpl_Factory(suspectsRepositoryProvider, lifecycleProvider, schedulersProvider);
  }
}
