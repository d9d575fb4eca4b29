/*
 * Dagger factory that hands out BookmarksRepository instances backed by a BookmarksDAO. Every
 * get() asks the provider for the DAO and wraps it in a new repository, and create() just stores
 * the provider.
 */
package com.braririx.app.repositories.instagram;

import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarksRepository_Factory implements Factory<BookmarksRepository> {
  private final Provider<BookmarksDAO> bookmarksDAOProvider;

  public BookmarksRepository_Factory(Provider<BookmarksDAO> bookmarksDAOProvider) {
    this.bookmarksDAOProvider = bookmarksDAOProvider;
  }

  @Override
  public BookmarksRepository get() {
    return new BookmarksRepository(bookmarksDAOProvider.get());
  }

  public static Factory<BookmarksRepository> create(Provider<BookmarksDAO> bookmarksDAOProvider) {
    return new BookmarksRepository_Factory(bookmarksDAOProvider);
  }
}
