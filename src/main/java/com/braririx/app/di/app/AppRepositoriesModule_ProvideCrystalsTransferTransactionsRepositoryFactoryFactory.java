/*
 * Supplies a CrystalsTransferTransactionsRepositoryFactory that AppRepositoriesModule builds from
 * two inputs, a CrystalsTransferTransactionsStorageFactory and an ErrorsHandler, each read from
 * its own provider. Data flows from the two providers into the module method and out through a
 * null check in get(). The storage-factory input matches the type that the
 * CrystalsTransferTransactionsStorageFactory factory in this package supplies, so the two classes
 * chain when wired together.
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepositoryFactory;
import com.braririx.app.repositories.CrystalsTransferTransactionsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideCrystalsTransferTransactionsRepositoryFactoryFactory implements Factory<CrystalsTransferTransactionsRepositoryFactory> {
  private final AppRepositoriesModule module;

  private final Provider<CrystalsTransferTransactionsStorageFactory> storageFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideCrystalsTransferTransactionsRepositoryFactoryFactory(
      AppRepositoriesModule module, 
      Provider<CrystalsTransferTransactionsStorageFactory> storageFactoryProvider, 
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.storageFactoryProvider = storageFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  /**
   * The storage factory is resolved before the ErrorsHandler, following Java's left-to-right
   * argument order. An exception from either provider stops the call before the module method
   * runs. A null result becomes a NullPointerException with the message below.
   */
  @Override
  public CrystalsTransferTransactionsRepositoryFactory get() {
    return Preconditions.checkNotNull(
        module.provideCrystalsTransferTransactionsRepositoryFactory(
            storageFactoryProvider.get(), errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same three arguments, which are stored without
   * null checks.
   */
  public static Factory<CrystalsTransferTransactionsRepositoryFactory> create(
      AppRepositoriesModule module, 
      Provider<CrystalsTransferTransactionsStorageFactory> storageFactoryProvider, 
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideCrystalsTransferTransactionsRepositoryFactoryFactory(module, storageFactoryProvider, errorsHandlerProvider);
  }
}
