/*
 * Exposes the module's no-argument provideReferralSystemScreenStringsStorageFactory method as a
 * Factory, invoking it on each get.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideReferralSystemScreenStringsStorageFactoryFactory implements Factory<ReferralSystemScreenStringsStorageFactory> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideReferralSystemScreenStringsStorageFactoryFactory(
      AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public ReferralSystemScreenStringsStorageFactory get() {
    // A null result is rejected with a NullPointerException carrying the message below, so get
    // returns a storage factory or throws.
    return Preconditions.checkNotNull(
        module.provideReferralSystemScreenStringsStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, typed as Factory.
   */
  public static Factory<ReferralSystemScreenStringsStorageFactory> create(
      AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideReferralSystemScreenStringsStorageFactoryFactory(
        module);
  }
}
