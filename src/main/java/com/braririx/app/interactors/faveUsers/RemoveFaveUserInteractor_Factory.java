/*
 * Provides RemoveFaveUserInteractor to Dagger, building a new one on each request.
 */
package com.braririx.app.interactors.faveUsers;

import com.braririx.app.repositories.BookmarksRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Has a single dependency, the com.braririx.app.repositories bookmarks repository.
 */
public final class RemoveFaveUserInteractor_Factory implements Factory<RemoveFaveUserInteractor> {
  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  public RemoveFaveUserInteractor_Factory(Provider<BookmarksRepository> bookmarksRepositoryProvider) {
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
  }

  @Override
  public RemoveFaveUserInteractor get() {
    // The repository is fetched from its provider on every call, so its lifetime follows that
    // binding rather than this factory.
    return new RemoveFaveUserInteractor(bookmarksRepositoryProvider.get());
  }

  public static Factory<RemoveFaveUserInteractor> create(
      Provider<BookmarksRepository> bookmarksRepositoryProvider) {
    return new RemoveFaveUserInteractor_Factory(bookmarksRepositoryProvider);
  }
}
