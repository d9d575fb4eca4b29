/*
 * Creates GetFaveUserByInstagramIDInteractorImpl on demand from two stored providers, with a new
 * instance for every get() call.
 */
package com.braririx.app.interactors.faveUsers;

import com.braririx.app.repositories.BookmarksRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Returns the concrete Impl type, built from the com.braririx.app.repositories bookmarks repository
 * and the schedulers provider.
 */
public final class GetFaveUserByInstagramIDInteractorImpl_Factory implements Factory<GetFaveUserByInstagramIDInteractorImpl> {
  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public GetFaveUserByInstagramIDInteractorImpl_Factory(
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public GetFaveUserByInstagramIDInteractorImpl get() {
    // Both providers are read at call time in constructor order: the repository first, then the
    // schedulers. Whether the two values are shared across instances depends on their bindings.
    return new GetFaveUserByInstagramIDInteractorImpl(bookmarksRepositoryProvider.get(), schedulersProvider.get());
  }

  /**
   * Wraps the two providers without reading them.
   */
  public static Factory<GetFaveUserByInstagramIDInteractorImpl> create(
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new GetFaveUserByInstagramIDInteractorImpl_Factory(bookmarksRepositoryProvider, schedulersProvider);
  }
}
