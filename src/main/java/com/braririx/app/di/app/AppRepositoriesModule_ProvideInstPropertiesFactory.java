/*
 * Supplies a PropertiesDAO by passing the InstagramDatabase from databaseProvider to
 * AppRepositoriesModule.provideInstProperties. It takes the same InstagramDatabase input as the
 * BookmarksDAO factory in this package. Both DAOs come from one database when that provider
 * returns the same instance.
 */
package com.braririx.app.di.app;

import com.braririx.app.storages.instagram.InstagramDatabase;
import com.braririx.app.storages.instagram.properties.PropertiesDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideInstPropertiesFactory implements Factory<PropertiesDAO> {
  private final AppRepositoriesModule module;

  private final Provider<InstagramDatabase> databaseProvider;

  public AppRepositoriesModule_ProvideInstPropertiesFactory(
      AppRepositoriesModule module, Provider<InstagramDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * The database is resolved each time before the module call. A null PropertiesDAO results in a
   * NullPointerException with the message below.
   */
  @Override
  public PropertiesDAO get() {
    return Preconditions.checkNotNull(
        module.provideInstProperties(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path to the constructor. The module and provider are stored without checks, so a null
   * one fails only inside get().
   */
  public static Factory<PropertiesDAO> create(
      AppRepositoriesModule module, Provider<InstagramDatabase> databaseProvider) {
    return new AppRepositoriesModule_ProvideInstPropertiesFactory(module, databaseProvider);
  }
}
