/*
 * Supplies the InstUsersDAO by handing the InstagramDatabase from its provider to
 * AppRepositoriesModule. The database is resolved lazily, on each get call rather than at
 * construction, so constructing this factory triggers no database lookup.
 */
package com.braririx.app.di.app;

import com.braririx.app.storages.instagram.InstUsersDAO;
import com.braririx.app.storages.instagram.InstagramDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideUsersDAOFactory implements Factory<InstUsersDAO> {
  private final AppRepositoriesModule module;

  private final Provider<InstagramDatabase> databaseProvider;

  public AppRepositoriesModule_ProvideUsersDAOFactory(
      AppRepositoriesModule module, Provider<InstagramDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InstUsersDAO get() {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideUsersDAO(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstUsersDAO> create(
      AppRepositoriesModule module, Provider<InstagramDatabase> databaseProvider) {
    return new AppRepositoriesModule_ProvideUsersDAOFactory(module, databaseProvider);
  }
}
