package com.braririx.app.interactors.suspects;

import com.braririx.app.repositories.SuspectsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields a new ExtractSuspectsCountInteractorImpl per get() call. It asks both providers each time
 * and keeps no instance between calls.
 */
public final class ExtractSuspectsCountInteractorImpl_Factory implements Factory<ExtractSuspectsCountInteractorImpl> {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public ExtractSuspectsCountInteractorImpl_Factory(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ExtractSuspectsCountInteractorImpl get() {
    // The repository comes before the schedulers, as the constructor's parameters do.
    return new ExtractSuspectsCountInteractorImpl(
        suspectsRepositoryProvider.get(),
        schedulersProvider.get());
  }

  /**
   * Same as calling the constructor. Nothing is resolved here.
   */
  public static Factory<ExtractSuspectsCountInteractorImpl> create(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new ExtractSuspectsCountInteractorImpl_Factory(suspectsRepositoryProvider, schedulersProvider);
  }
}
