/*
 * Supplies AddFaveUserInteractor instances to Dagger. The constructor stores five providers, and
 * each get() call pulls one value from every provider and passes them in a fixed order to a new
 * interactor. Nothing is cached here, so whether the Api, both DAOs, the error handler and the
 * coroutine pools are shared between interactors depends on how those providers are bound.
 */
package com.braririx.app.interactors.faveUsers;

import com.braririx.app.api.Api;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.storages.instagram.InstUsersDAO;
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFaveUserInteractor_Factory implements Factory<AddFaveUserInteractor> {
  private final Provider<Api> apiProvider;

  private final Provider<InstUsersDAO> instUsersDAOProvider;

  private final Provider<BookmarksDAO> bookmarksDAOProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  public AddFaveUserInteractor_Factory(
      Provider<Api> apiProvider,
      Provider<InstUsersDAO> instUsersDAOProvider,
      Provider<BookmarksDAO> bookmarksDAOProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider) {
    this.apiProvider = apiProvider;
    this.instUsersDAOProvider = instUsersDAOProvider;
    this.bookmarksDAOProvider = bookmarksDAOProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
  }

  @Override
  public AddFaveUserInteractor get() {
    // Providers are read only here, at request time, not when the factory is built, so any
    // exception a provider throws comes out of get().
    return new AddFaveUserInteractor(
        apiProvider.get(),
        instUsersDAOProvider.get(),
        bookmarksDAOProvider.get(),
        errorsHandlerProvider.get(),
        coroutinesPoolsProvider.get());
  }

  /**
   * Only wraps the providers and returns them behind the Factory interface; no interactor exists
   * until get() is called.
   */
  public static Factory<AddFaveUserInteractor> create(
      Provider<Api> apiProvider,
      Provider<InstUsersDAO> instUsersDAOProvider,
      Provider<BookmarksDAO> bookmarksDAOProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider) {
    return new AddFaveUserInteractor_Factory(
        apiProvider, instUsersDAOProvider, bookmarksDAOProvider, errorsHandlerProvider, coroutinesPoolsProvider);
  }
}
