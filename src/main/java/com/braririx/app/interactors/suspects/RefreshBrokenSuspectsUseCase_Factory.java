package com.braririx.app.interactors.suspects;

import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.SuspectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields a new RefreshBrokenSuspectsUseCase per get() call. CheckSuspectsInteractorImpl_Factory
 * takes a provider of this same type, so its interactors can each receive a fresh use case.
 */
public final class RefreshBrokenSuspectsUseCase_Factory implements Factory<RefreshBrokenSuspectsUseCase> {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  private final Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider;

  public RefreshBrokenSuspectsUseCase_Factory(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider) {
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.clientAppPropertiesRepositoryProvider = clientAppPropertiesRepositoryProvider;
  }

  @Override
  public RefreshBrokenSuspectsUseCase get() {
    // The suspects repository comes before the properties repository, as the constructor's
    // parameters do.
    return new RefreshBrokenSuspectsUseCase(
        suspectsRepositoryProvider.get(),
        clientAppPropertiesRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor. Nothing is resolved here.
   */
  public static Factory<RefreshBrokenSuspectsUseCase> create(
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider) {
    return new RefreshBrokenSuspectsUseCase_Factory(suspectsRepositoryProvider, clientAppPropertiesRepositoryProvider);
  }
}
