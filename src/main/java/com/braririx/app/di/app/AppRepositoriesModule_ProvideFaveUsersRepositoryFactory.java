/*
 * Supplies a BookmarksRepository by handing a BookmarksDAO to
 * AppRepositoriesModule.provideFaveUsersRepository. Its input type is the output of the
 * FaveUsersDAO factory in this package. When both are wired, the path runs from InstagramDatabase
 * to BookmarksDAO to this repository.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.BookmarksRepository;
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideFaveUsersRepositoryFactory implements Factory<BookmarksRepository> {
  private final AppRepositoriesModule module;

  private final Provider<BookmarksDAO> bookmarksEntityDaoProvider;

  public AppRepositoriesModule_ProvideFaveUsersRepositoryFactory(
      AppRepositoriesModule module, Provider<BookmarksDAO> bookmarksEntityDaoProvider) {
    this.module = module;
    this.bookmarksEntityDaoProvider = bookmarksEntityDaoProvider;
  }

  /**
   * Each call reads the DAO provider again and calls the module. A null repository becomes a
   * NullPointerException with the message below.
   */
  @Override
  public BookmarksRepository get() {
    return Preconditions.checkNotNull(
        module.provideFaveUsersRepository(bookmarksEntityDaoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookmarksRepository> create(
      AppRepositoriesModule module, Provider<BookmarksDAO> bookmarksEntityDaoProvider) {
    return new AppRepositoriesModule_ProvideFaveUsersRepositoryFactory(module, bookmarksEntityDaoProvider);
  }
}
