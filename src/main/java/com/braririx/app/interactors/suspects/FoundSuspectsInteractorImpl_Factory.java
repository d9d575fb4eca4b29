package com.braririx.app.interactors.suspects;

import com.braririx.app.repositories.SuspectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields a new FoundSuspectsInteractorImpl per get() call, built only from the repository
 * provider.
 */
public final class FoundSuspectsInteractorImpl_Factory implements Factory<FoundSuspectsInteractorImpl> {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  public FoundSuspectsInteractorImpl_Factory(
      Provider<SuspectsRepository> suspectsRepositoryProvider) {
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
  }

  @Override
  public FoundSuspectsInteractorImpl get() {
    // The repository is resolved here, once per call.
    return new FoundSuspectsInteractorImpl(
        suspectsRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor.
   */
  public static Factory<FoundSuspectsInteractorImpl> create(
      Provider<SuspectsRepository> suspectsRepositoryProvider) {
    return new FoundSuspectsInteractorImpl_Factory(suspectsRepositoryProvider);
  }
}
