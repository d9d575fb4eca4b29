/*
 * Builds SelectTOPUserLanguageUseCase objects for Dagger from a single InstPropertiesRepository
 * provider. create wraps the provider, and get builds the use case from it.
 */
package com.braririx.app.interactors.top.useCases;

import com.braririx.app.repositories.InstPropertiesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectTOPUserLanguageUseCase_Factory implements Factory<SelectTOPUserLanguageUseCase> {
  private final Provider<InstPropertiesRepository> propertiesRepositoryProvider;

  public SelectTOPUserLanguageUseCase_Factory(
      Provider<InstPropertiesRepository> propertiesRepositoryProvider) {
    this.propertiesRepositoryProvider = propertiesRepositoryProvider;
  }

  @Override
  public SelectTOPUserLanguageUseCase get() {
    // Each call returns a new use case; the repository instance comes from the provider at call
    // time.
    return new SelectTOPUserLanguageUseCase(propertiesRepositoryProvider.get());
  }

  public static Factory<SelectTOPUserLanguageUseCase> create(
      Provider<InstPropertiesRepository> propertiesRepositoryProvider) {
    return new SelectTOPUserLanguageUseCase_Factory(propertiesRepositoryProvider);
  }
}
