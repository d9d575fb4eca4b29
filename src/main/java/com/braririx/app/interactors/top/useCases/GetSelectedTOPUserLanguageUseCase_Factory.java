/*
 * Builds GetSelectedTOPUserLanguageUseCase objects for Dagger from two providers, one for
 * InstPropertiesRepository and one for DefaultTOPLanguagesRepository. The static create method
 * wraps them in a new factory. Each later get call asks both providers for an instance and passes
 * the results to the use case constructor.
 */
package com.braririx.app.interactors.top.useCases;

import com.braririx.app.repositories.InstPropertiesRepository;
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSelectedTOPUserLanguageUseCase_Factory implements Factory<GetSelectedTOPUserLanguageUseCase> {
  private final Provider<InstPropertiesRepository> propertiesRepositoryProvider;

  private final Provider<DefaultTOPLanguagesRepository> defaultTOPLanguagesRepositoryProvider;

  public GetSelectedTOPUserLanguageUseCase_Factory(
      Provider<InstPropertiesRepository> propertiesRepositoryProvider,
      Provider<DefaultTOPLanguagesRepository> defaultTOPLanguagesRepositoryProvider) {
    this.propertiesRepositoryProvider = propertiesRepositoryProvider;
    this.defaultTOPLanguagesRepositoryProvider = defaultTOPLanguagesRepositoryProvider;
  }

  @Override
  public GetSelectedTOPUserLanguageUseCase get() {
    // A new use case is made on every call; whether the two repositories are shared between calls
    // is decided by the providers, not here.
    return new GetSelectedTOPUserLanguageUseCase(propertiesRepositoryProvider.get(), defaultTOPLanguagesRepositoryProvider.get());
  }

  public static Factory<GetSelectedTOPUserLanguageUseCase> create(
      Provider<InstPropertiesRepository> propertiesRepositoryProvider,
      Provider<DefaultTOPLanguagesRepository> defaultTOPLanguagesRepositoryProvider) {
    return new GetSelectedTOPUserLanguageUseCase_Factory(propertiesRepositoryProvider, defaultTOPLanguagesRepositoryProvider);
  }
}
