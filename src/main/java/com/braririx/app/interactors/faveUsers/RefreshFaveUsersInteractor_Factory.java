/*
 * Creates RefreshFaveUsersInteractor from an Api, the com.braririx.app.repositories bookmarks
 * repository and the Instagram users DAO. Each get() call reads all three providers and returns a
 * new interactor.
 */
package com.braririx.app.interactors.faveUsers;

import com.braririx.app.api.Api;
import com.braririx.app.repositories.BookmarksRepository;
import com.braririx.app.storages.instagram.InstUsersDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshFaveUsersInteractor_Factory implements Factory<RefreshFaveUsersInteractor> {
  private final Provider<Api> apiProvider;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private final Provider<InstUsersDAO> instUsersDAOProvider;

  public RefreshFaveUsersInteractor_Factory(
      Provider<Api> apiProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<InstUsersDAO> instUsersDAOProvider) {
    this.apiProvider = apiProvider;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
    this.instUsersDAOProvider = instUsersDAOProvider;
  }

  @Override
  public RefreshFaveUsersInteractor get() {
    // The order Api, repository, DAO matches the interactor constructor. Any exception from a
    // provider passes out of get() unchanged.
    return new RefreshFaveUsersInteractor(
        apiProvider.get(), bookmarksRepositoryProvider.get(), instUsersDAOProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public static Factory<RefreshFaveUsersInteractor> create(
      Provider<Api> apiProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<InstUsersDAO> instUsersDAOProvider) {
    return new RefreshFaveUsersInteractor_Factory(
        apiProvider, bookmarksRepositoryProvider, instUsersDAOProvider);
  }
}
