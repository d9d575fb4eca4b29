/*
 * Supplies a ValueStorageDelegateCreator by calling AppRepositoriesModule's no-argument provide
 * method on every get; this class holds no state other than the module.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.common.valueStorage.ValueStorageDelegateCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideValueStorageDelegateCreatorFactory implements Factory<ValueStorageDelegateCreator> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideValueStorageDelegateCreatorFactory(
      AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public ValueStorageDelegateCreator get() {
    // Null is rejected here with a NullPointerException, so callers of get never receive a null
    // creator.
    return Preconditions.checkNotNull(
        module.provideValueStorageDelegateCreator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ValueStorageDelegateCreator> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideValueStorageDelegateCreatorFactory(module);
  }
}
