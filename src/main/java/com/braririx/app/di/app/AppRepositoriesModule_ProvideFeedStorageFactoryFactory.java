/*
 * Supplies a FeedStorageFactory from the no-argument
 * AppRepositoriesModule.provideFeedStorageFactory. No instance is kept, so every get() calls the
 * module method again. A null return is turned into a NullPointerException with a fixed message.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.FeedStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideFeedStorageFactoryFactory implements Factory<FeedStorageFactory> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideFeedStorageFactoryFactory(AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public FeedStorageFactory get() {
    return Preconditions.checkNotNull(
        module.provideFeedStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedStorageFactory> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideFeedStorageFactoryFactory(module);
  }
}
