/*
 * Supplies an AccountRatingStorageFactory straight from
 * AppRepositoriesModule.provideAccountRatingStorageFactory, which takes no dependencies. Each
 * get() calls the module method anew and throws NullPointerException if it returns null.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.AccountRatingStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideAccountRatingStorageFactoryFactory implements Factory<AccountRatingStorageFactory> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideAccountRatingStorageFactoryFactory(AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public AccountRatingStorageFactory get() {
    return Preconditions.checkNotNull(
        module.provideAccountRatingStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor. The module is stored unchecked, so a null one fails only
   * when get() runs.
   */
  public static Factory<AccountRatingStorageFactory> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideAccountRatingStorageFactoryFactory(module);
  }
}
