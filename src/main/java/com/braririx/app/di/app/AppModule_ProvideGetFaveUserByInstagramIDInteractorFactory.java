/*
 * Builds GetFaveUserByInstagramIDInteractor from a BookmarksRepository and a SchedulersProvider
 * through AppModule. Both arrive as providers that are stored at construction and queried only in
 * get. get then hands them to the module and rejects a null interactor.
 */
package com.braririx.app.di.app;

import com.braririx.app.interactors.faveUsers.GetFaveUserByInstagramIDInteractor;
import com.braririx.app.repositories.BookmarksRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Uses com.braririx.app.repositories.BookmarksRepository, not the instagram one used for deleting
 * fave users. The two imports are separate types and need separate bindings.
 */
public final class AppModule_ProvideGetFaveUserByInstagramIDInteractorFactory implements Factory<GetFaveUserByInstagramIDInteractor> {
  private final AppModule module;

  private final Provider<BookmarksRepository> repositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AppModule_ProvideGetFaveUserByInstagramIDInteractorFactory(AppModule module,
      Provider<BookmarksRepository> repositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public GetFaveUserByInstagramIDInteractor get() {
    // The repository is resolved before the schedulers because arguments evaluate left to right.
    // Each get repeats both lookups and the module call, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGetFaveUserByInstagramIDInteractor(repositoryProvider.get(), schedulersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, equivalent to the public constructor, that returns the factory typed as
   * Factory.
   */
  public static Factory<GetFaveUserByInstagramIDInteractor> create(AppModule module,
      Provider<BookmarksRepository> repositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AppModule_ProvideGetFaveUserByInstagramIDInteractorFactory(module, repositoryProvider, schedulersProvider);
  }
}
