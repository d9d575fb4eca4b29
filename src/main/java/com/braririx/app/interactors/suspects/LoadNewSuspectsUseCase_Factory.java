package com.braririx.app.interactors.suspects;

import com.braririx.app.repositories.SuspectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields a new LoadNewSuspectsUseCase per get() call, built only from the repository provider.
 */
public final class LoadNewSuspectsUseCase_Factory implements Factory<LoadNewSuspectsUseCase> {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  public LoadNewSuspectsUseCase_Factory(
      Provider<SuspectsRepository> suspectsRepositoryProvider) {
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
  }

  @Override
  public LoadNewSuspectsUseCase get() {
    // The repository is resolved here, once per call.
    return new LoadNewSuspectsUseCase(
        suspectsRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor.
   */
  public static Factory<LoadNewSuspectsUseCase> create(
      Provider<SuspectsRepository> suspectsRepositoryProvider) {
    return new LoadNewSuspectsUseCase_Factory(suspectsRepositoryProvider);
  }
}
