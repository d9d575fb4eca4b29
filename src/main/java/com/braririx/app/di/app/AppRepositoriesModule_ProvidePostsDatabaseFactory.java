/*
 * Wraps the module's argument-free providePostsDatabase method as a Factory of InstagramDatabase,
 * calling it once per get.
 */
package com.braririx.app.di.app;

import com.braririx.app.storages.instagram.InstagramDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvidePostsDatabaseFactory implements Factory<InstagramDatabase> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvidePostsDatabaseFactory(AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public InstagramDatabase get() {
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.providePostsDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstagramDatabase> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvidePostsDatabaseFactory(module);
  }
}
