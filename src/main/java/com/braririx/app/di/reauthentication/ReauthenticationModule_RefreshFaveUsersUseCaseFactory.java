/*
 * Lets Dagger obtain a RefreshFaveUsersUseCase from
 * ReauthenticationModule.refreshFaveUsersUseCase, fed by an ApiFactory, a BookmarksRepository and
 * an InstUsersDAO. Construction only keeps the module and the three providers. The dependencies
 * are resolved on each get(), and the module method is called again every time, with no caching in
 * this class.
 */
package com.braririx.app.di.reauthentication;

import com.braririx.app.factories.ApiFactory;
import com.braririx.app.interactors.authorization.useCase.RefreshFaveUsersUseCase;
import com.braririx.app.repositories.BookmarksRepository;
import com.braririx.app.storages.instagram.InstUsersDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ReauthenticationModule_RefreshFaveUsersUseCaseFactory implements Factory<RefreshFaveUsersUseCase> {
  private final ReauthenticationModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private final Provider<InstUsersDAO> instUsersDAOProvider;

  /**
   * Arguments are stored as given, without null checks.
   */
  @SuppressWarnings("WeakerAccess")
  public ReauthenticationModule_RefreshFaveUsersUseCaseFactory(ReauthenticationModule module,
      Provider<ApiFactory> apiFactoryProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<InstUsersDAO> instUsersDAOProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
    this.instUsersDAOProvider = instUsersDAOProvider;
  }

  @Override
  public RefreshFaveUsersUseCase get() {
    // Providers are queried left to right: api factory, bookmarks, DAO. A null use case from the
    // module throws NullPointerException carrying this message instead of reaching the caller.
    return Preconditions.checkNotNull(module.refreshFaveUsersUseCase(apiFactoryProvider.get(), bookmarksRepositoryProvider.get(), instUsersDAOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, typed as Factory.
   */
  public static Factory<RefreshFaveUsersUseCase> create(ReauthenticationModule module,
      Provider<ApiFactory> apiFactoryProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<InstUsersDAO> instUsersDAOProvider) {
    return new ReauthenticationModule_RefreshFaveUsersUseCaseFactory(module, apiFactoryProvider, bookmarksRepositoryProvider, instUsersDAOProvider);
  }
}
