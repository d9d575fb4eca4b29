/*
 * Wraps the module's argument-free provideInviterStatsStorageFactory method as a Factory; each get
 * call invokes that method again.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.InviterStatsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideInviterStatsStorageFactoryFactory implements Factory<InviterStatsStorageFactory> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideInviterStatsStorageFactoryFactory(
      AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public InviterStatsStorageFactory get() {
    // Rejects a null result with a NullPointerException carrying the message below, so get never
    // returns null.
    return Preconditions.checkNotNull(
        module.provideInviterStatsStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor.
   */
  public static Factory<InviterStatsStorageFactory> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideInviterStatsStorageFactoryFactory(module);
  }
}
