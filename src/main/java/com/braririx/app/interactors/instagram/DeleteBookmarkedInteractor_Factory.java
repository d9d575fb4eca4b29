/*
 * Provides DeleteBookmarkedInteractor to Dagger, built from a schedulers provider, the user
 * messages bus and the bookmarks repository under repositories.instagram. That repository is a
 * different type from the one the fave-user factories inject. Each get() call reads all three
 * providers and returns a new interactor.
 */
package com.braririx.app.interactors.instagram;

import com.braririx.app.repositories.instagram.BookmarksRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteBookmarkedInteractor_Factory implements Factory<DeleteBookmarkedInteractor> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  public DeleteBookmarkedInteractor_Factory(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
  }

  @Override
  public DeleteBookmarkedInteractor get() {
    // The providers are read in constructor order (schedulers, bus, repository) at every request.
    return new DeleteBookmarkedInteractor(
        schedulersProvider.get(), userMessagesBusProvider.get(), bookmarksRepositoryProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved here.
   */
  public static Factory<DeleteBookmarkedInteractor> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider) {
    return new DeleteBookmarkedInteractor_Factory(
        schedulersProvider, userMessagesBusProvider, bookmarksRepositoryProvider);
  }
}
