/*
 * Exposes the module's argument-free provideLocalizedStringsRepository method as a Factory,
 * calling it once per get.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.LocalizedStringsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideLocalizedStringsRepositoryFactory implements Factory<LocalizedStringsRepository> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideLocalizedStringsRepositoryFactory(
      AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public LocalizedStringsRepository get() {
    // Turns a null from the module into a NullPointerException carrying the message below, so
    // callers get either a repository or an exception.
    return Preconditions.checkNotNull(
        module.provideLocalizedStringsRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalizedStringsRepository> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideLocalizedStringsRepositoryFactory(module);
  }
}
