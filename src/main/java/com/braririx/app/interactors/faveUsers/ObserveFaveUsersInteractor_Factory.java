/*
 * Builds ObserveFaveUsersInteractor for Dagger from a bookmarks repository, a schedulers provider
 * and an accounts-bundle state repository. The three providers are kept from construction, and
 * each get() call reads them once and returns a new interactor.
 */
package com.braririx.app.interactors.faveUsers;

import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.BookmarksRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveFaveUsersInteractor_Factory implements Factory<ObserveFaveUsersInteractor> {
  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<AppAccountsBundleStateRepository> accountsBundleStateRepositoryProvider;

  public ObserveFaveUsersInteractor_Factory(
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<AppAccountsBundleStateRepository> accountsBundleStateRepositoryProvider) {
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.accountsBundleStateRepositoryProvider = accountsBundleStateRepositoryProvider;
  }

  @Override
  public ObserveFaveUsersInteractor get() {
    // The schedulers provider goes second here but last in GetAllFaveUsersInteractor_Factory, so
    // each factory must follow its own constructor's parameter order.
    return new ObserveFaveUsersInteractor(
        bookmarksRepositoryProvider.get(),
        schedulersProvider.get(),
        accountsBundleStateRepositoryProvider.get());
  }

  /**
   * Holds the providers unread until get() runs.
   */
  public static Factory<ObserveFaveUsersInteractor> create(
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<AppAccountsBundleStateRepository> accountsBundleStateRepositoryProvider) {
    return new ObserveFaveUsersInteractor_Factory(
        bookmarksRepositoryProvider, schedulersProvider, accountsBundleStateRepositoryProvider);
  }
}
