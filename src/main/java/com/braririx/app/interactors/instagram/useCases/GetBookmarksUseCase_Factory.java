/*
 * Builds GetBookmarksUseCase objects for Dagger, taking a BookmarksDAO from the stored provider
 * each time get() runs.
 */
package com.braririx.app.interactors.instagram.useCases;

import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBookmarksUseCase_Factory implements Factory<GetBookmarksUseCase> {
  private final Provider<BookmarksDAO> bookmarksDAOProvider;

  public GetBookmarksUseCase_Factory(Provider<BookmarksDAO> bookmarksDAOProvider) {
    this.bookmarksDAOProvider = bookmarksDAOProvider;
  }

  @Override
  public GetBookmarksUseCase get() {
    // Every call builds a new use case, and the DAO is fetched only here, so a null provider fails
    // at this point rather than at construction.
    return new GetBookmarksUseCase(bookmarksDAOProvider.get());
  }

  public static Factory<GetBookmarksUseCase> create(Provider<BookmarksDAO> bookmarksDAOProvider) {
    return new GetBookmarksUseCase_Factory(bookmarksDAOProvider);
  }
}
