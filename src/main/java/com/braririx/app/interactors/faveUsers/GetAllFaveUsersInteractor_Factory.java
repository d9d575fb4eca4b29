/*
 * Builds GetAllFaveUsersInteractor for Dagger from a bookmarks repository, an accounts-bundle
 * state repository and a schedulers provider. The providers are stored once, and each get() call
 * reads them again and returns a new interactor.
 */
package com.braririx.app.interactors.faveUsers;

import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.BookmarksRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Uses the BookmarksRepository from com.braririx.app.repositories, not the one under
 * repositories.instagram that the instagram interactors take.
 */
public final class GetAllFaveUsersInteractor_Factory implements Factory<GetAllFaveUsersInteractor> {
  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private final Provider<AppAccountsBundleStateRepository> accountsBundleStateRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public GetAllFaveUsersInteractor_Factory(
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<AppAccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
    this.accountsBundleStateRepositoryProvider = accountsBundleStateRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public GetAllFaveUsersInteractor get() {
    // The order is repository, then accounts state, then schedulers.
    // ObserveFaveUsersInteractor_Factory takes the same three types with schedulers second, so
    // edits copied between the two must keep each constructor's own order. This code checks no
    // values for null.
    return new GetAllFaveUsersInteractor(
        bookmarksRepositoryProvider.get(), accountsBundleStateRepositoryProvider.get(), schedulersProvider.get());
  }

  /**
   * Static entry point a component uses; it only stores the three providers.
   */
  public static Factory<GetAllFaveUsersInteractor> create(
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<AppAccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new GetAllFaveUsersInteractor_Factory(
        bookmarksRepositoryProvider, accountsBundleStateRepositoryProvider, schedulersProvider);
  }
}
