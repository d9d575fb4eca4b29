/*
 * Supplies a FeedRepositoryFactory that AppRepositoriesModule.provideFeedRepositoryFactory builds
 * from a FeedStorageFactory and an ErrorsHandler, each taken from its own provider. The
 * FeedStorageFactory input is the type the FeedStorageFactory factory in this package produces, so
 * the two form a chain when wired together. Dependencies are resolved only inside get().
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.FeedRepositoryFactory;
import com.braririx.app.repositories.FeedStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideFeedRepositoryFactoryFactory implements Factory<FeedRepositoryFactory> {
  private final AppRepositoriesModule module;

  private final Provider<FeedStorageFactory> storageFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideFeedRepositoryFactoryFactory(
      AppRepositoriesModule module,
      Provider<FeedStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.storageFactoryProvider = storageFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  /**
   * The storage-factory provider is read before the ErrorsHandler provider, per Java's
   * left-to-right evaluation. A failure in either stops the call before the module runs, and a
   * null result raises NullPointerException.
   */
  @Override
  public FeedRepositoryFactory get() {
    return Preconditions.checkNotNull(
        module.provideFeedRepositoryFactory(storageFactoryProvider.get(), errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedRepositoryFactory> create(
      AppRepositoriesModule module,
      Provider<FeedStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideFeedRepositoryFactoryFactory(module, storageFactoryProvider, errorsHandlerProvider);
  }
}
