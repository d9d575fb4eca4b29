/*
 * Supplies a UserPointsStorageFactory from AppRepositoriesModule's no-argument provide method;
 * each get call invokes the module anew, and any caching is left to the module or the caller.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.UserPointsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideUserPointsStorageFactoryFactory implements Factory<UserPointsStorageFactory> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideUserPointsStorageFactoryFactory(AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public UserPointsStorageFactory get() {
    // Null results throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideUserPointsStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserPointsStorageFactory> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideUserPointsStorageFactoryFactory(module);
  }
}
