/*
 * Supplies a BookmarksDAO by passing the InstagramDatabase from databaseProvider to
 * AppRepositoriesModule.provideFaveUsersDAO. The database is resolved on each get() before the
 * module method runs. The DAO obtained therefore depends on whichever database instance that
 * provider yields at the time.
 */
package com.braririx.app.di.app;

import com.braririx.app.storages.instagram.InstagramDatabase;
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideFaveUsersDAOFactory implements Factory<BookmarksDAO> {
  private final AppRepositoriesModule module;

  private final Provider<InstagramDatabase> databaseProvider;

  public AppRepositoriesModule_ProvideFaveUsersDAOFactory(
      AppRepositoriesModule module, Provider<InstagramDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * A null DAO is rejected with a NullPointerException carrying the message below.
   */
  @Override
  public BookmarksDAO get() {
    return Preconditions.checkNotNull(
        module.provideFaveUsersDAO(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookmarksDAO> create(
      AppRepositoriesModule module, Provider<InstagramDatabase> databaseProvider) {
    return new AppRepositoriesModule_ProvideFaveUsersDAOFactory(module, databaseProvider);
  }
}
