package com.braririx.app.interactors.suspects;

import com.braririx.app.repositories.SuspectsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields a new ExtractDeceiversCountInteractorImpl per get() call. It asks both providers each
 * time and keeps no instance between calls.
 */
public final class ExtractDeceiversCountInteractorImpl_Factory implements Factory<ExtractDeceiversCountInteractorImpl> {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public ExtractDeceiversCountInteractorImpl_Factory(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ExtractDeceiversCountInteractorImpl get() {
    // The repository comes before the schedulers, as the constructor's parameters do.
    return new ExtractDeceiversCountInteractorImpl(
        suspectsRepositoryProvider.get(),
        schedulersProvider.get());
  }

  /**
   * Same as calling the constructor. Nothing is resolved here.
   */
  public static Factory<ExtractDeceiversCountInteractorImpl> create(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new ExtractDeceiversCountInteractorImpl_Factory(suspectsRepositoryProvider, schedulersProvider);
  }
}
