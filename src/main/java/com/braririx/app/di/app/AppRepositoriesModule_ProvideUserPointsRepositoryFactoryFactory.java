/*
 * Supplies a UserPointsRepositoryFactory by combining a UserPointsStorageFactory and an
 * ErrorsHandler through AppRepositoriesModule. The three collaborators are fixed at construction,
 * either directly or via create. Each get call fetches fresh values from both providers and
 * forwards them to the module.
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.UserPointsRepositoryFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideUserPointsRepositoryFactoryFactory implements Factory<UserPointsRepositoryFactory> {
  private final AppRepositoriesModule module;

  private final Provider<UserPointsStorageFactory> storageFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideUserPointsRepositoryFactoryFactory(AppRepositoriesModule module,
      Provider<UserPointsStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.storageFactoryProvider = storageFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public UserPointsRepositoryFactory get() {
    // Argument order matches the module method, storage factory then errors handler, and a null
    // return fails fast with a NullPointerException rather than reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideUserPointsRepositoryFactory(
            storageFactoryProvider.get(), errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as the Factory
   * interface.
   */
  public static Factory<UserPointsRepositoryFactory> create(
      AppRepositoriesModule module, Provider<UserPointsStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideUserPointsRepositoryFactoryFactory(
        module, storageFactoryProvider, errorsHandlerProvider);
  }
}
