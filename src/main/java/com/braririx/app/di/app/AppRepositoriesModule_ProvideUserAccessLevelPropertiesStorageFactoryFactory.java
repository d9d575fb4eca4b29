/*
 * Supplies a UserAccessLevelPropertiesStorageFactory by asking AppRepositoriesModule for one on
 * each get call; the module is the only dependency, and nothing is cached in this class.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideUserAccessLevelPropertiesStorageFactoryFactory implements Factory<UserAccessLevelPropertiesStorageFactory> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideUserAccessLevelPropertiesStorageFactoryFactory(AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public UserAccessLevelPropertiesStorageFactory get() {
    // A null from the module is turned into a NullPointerException with the message below instead
    // of being handed to the caller.
    return Preconditions.checkNotNull(
        module.provideUserAccessLevelPropertiesStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAccessLevelPropertiesStorageFactory> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideUserAccessLevelPropertiesStorageFactoryFactory(module);
  }
}
