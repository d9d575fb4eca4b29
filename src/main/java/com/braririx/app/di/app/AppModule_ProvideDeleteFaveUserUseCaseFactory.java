/*
 * Builds DeleteFaveUserUseCase from a BookmarksRepository by calling AppModule. This repository is
 * the one in the instagram package, a different type from the BookmarksRepository in
 * com.braririx.app.repositories, so the two need separate bindings.
 */
package com.braririx.app.di.app;

import com.braririx.app.interactors.useCases.DeleteFaveUserUseCase;
import com.braririx.app.repositories.instagram.BookmarksRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeleteFaveUserUseCaseFactory implements Factory<DeleteFaveUserUseCase> {
  private final AppModule module;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  public AppModule_ProvideDeleteFaveUserUseCaseFactory(AppModule module,
      Provider<BookmarksRepository> bookmarksRepositoryProvider) {
    this.module = module;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
  }

  @Override
  public DeleteFaveUserUseCase get() {
    // The repository is requested when get runs, then passed to the module. A null use case throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDeleteFaveUserUseCase(bookmarksRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeleteFaveUserUseCase> create(AppModule module,
      Provider<BookmarksRepository> bookmarksRepositoryProvider) {
    return new AppModule_ProvideDeleteFaveUserUseCaseFactory(module, bookmarksRepositoryProvider);
  }
}
