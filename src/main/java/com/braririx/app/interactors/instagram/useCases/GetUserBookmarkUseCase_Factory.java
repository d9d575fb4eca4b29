/*
 * Supplies GetUserBookmarkUseCase objects to Dagger, combining the account info with a
 * BookmarksDAO. Each dependency comes from its provider only when get() is called.
 */
package com.braririx.app.interactors.instagram.useCases;

import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserBookmarkUseCase_Factory implements Factory<GetUserBookmarkUseCase> {
  private final Provider<AccountInfo> accountProvider;

  private final Provider<BookmarksDAO> bookmarksDAOProvider;

  public GetUserBookmarkUseCase_Factory(
      Provider<AccountInfo> accountProvider,
      Provider<BookmarksDAO> bookmarksDAOProvider) {
    this.accountProvider = accountProvider;
    this.bookmarksDAOProvider = bookmarksDAOProvider;
  }

  @Override
  public GetUserBookmarkUseCase get() {
    // Each call builds a new use case from fresh provider lookups, with the account passed first
    // and the DAO second, as the constructor expects.
    return new GetUserBookmarkUseCase(accountProvider.get(), bookmarksDAOProvider.get());
  }

  public static Factory<GetUserBookmarkUseCase> create(
      Provider<AccountInfo> accountProvider,
      Provider<BookmarksDAO> bookmarksDAOProvider) {
    return new GetUserBookmarkUseCase_Factory(accountProvider, bookmarksDAOProvider);
  }
}
