/*
 * Builds an OrdersRepositoryFactory by feeding an OrdersStorageFactory and an ErrorsHandler, both
 * fetched from Providers, into the module's provideOrdersRepositoryFactory. The constructor only
 * stores references, so a null provider goes unnoticed until get runs.
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.OrdersRepositoryFactory;
import com.braririx.app.repositories.OrdersStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideOrdersRepositoryFactoryFactory implements Factory<OrdersRepositoryFactory> {
  private final AppRepositoriesModule module;

  private final Provider<OrdersStorageFactory> storageFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideOrdersRepositoryFactoryFactory(
      AppRepositoriesModule module,
      Provider<OrdersStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.storageFactoryProvider = storageFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public OrdersRepositoryFactory get() {
    // Resolves the storage factory first, then the errors handler, then calls the module; a null
    // result raises a NullPointerException with the message below rather than being returned.
    return Preconditions.checkNotNull(
        module.provideOrdersRepositoryFactory(
            storageFactoryProvider.get(), errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, typed as Factory.
   */
  public static Factory<OrdersRepositoryFactory> create(
      AppRepositoriesModule module,
      Provider<OrdersStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideOrdersRepositoryFactoryFactory(
        module, storageFactoryProvider, errorsHandlerProvider);
  }
}
