/*
 * Supplies a FollowRelationsDAO by passing the TOPDatabase from databaseProvider to
 * AppRepositoriesModule.provideFollowedUsersDAO. Its TOPDatabase input matches the type produced
 * by the FollowedUsersDatabase factory in this package.
 */
package com.braririx.app.di.app;

import com.braririx.app.storages.top.FollowRelationsDAO;
import com.braririx.app.storages.top.TOPDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideFollowedUsersDAOFactory implements Factory<FollowRelationsDAO> {
  private final AppRepositoriesModule module;

  private final Provider<TOPDatabase> databaseProvider;

  public AppRepositoriesModule_ProvideFollowedUsersDAOFactory(
      AppRepositoriesModule module, Provider<TOPDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * The database is fetched on every call before the module method runs. A null DAO triggers a
   * NullPointerException with the message below instead of reaching callers.
   */
  @Override
  public FollowRelationsDAO get() {
    return Preconditions.checkNotNull(
        module.provideFollowedUsersDAO(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FollowRelationsDAO> create(
      AppRepositoriesModule module, Provider<TOPDatabase> databaseProvider) {
    return new AppRepositoriesModule_ProvideFollowedUsersDAOFactory(module, databaseProvider);
  }
}
