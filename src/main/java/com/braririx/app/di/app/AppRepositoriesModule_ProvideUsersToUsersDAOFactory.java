/*
 * Supplies an InstUsersToUsersDAO by passing the InstagramDatabase obtained from its provider to
 * AppRepositoriesModule. The module and provider are stored at construction, and the database
 * itself is fetched only when get runs, once per call.
 */
package com.braririx.app.di.app;

import com.braririx.app.storages.instagram.InstUsersToUsersDAO;
import com.braririx.app.storages.instagram.InstagramDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideUsersToUsersDAOFactory implements Factory<InstUsersToUsersDAO> {
  private final AppRepositoriesModule module;

  private final Provider<InstagramDatabase> databaseProvider;

  public AppRepositoriesModule_ProvideUsersToUsersDAOFactory(
      AppRepositoriesModule module, Provider<InstagramDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InstUsersToUsersDAO get() {
    // The provider is asked before the module method runs, and a null DAO from the module ends in
    // a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideUsersToUsersDAO(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstUsersToUsersDAO> create(
      AppRepositoriesModule module, Provider<InstagramDatabase> databaseProvider) {
    return new AppRepositoriesModule_ProvideUsersToUsersDAOFactory(module, databaseProvider);
  }
}
