/*
 * Supplies a CrystalsTransferTransactionsStorageFactory from the no-argument
 * AppRepositoriesModule.provideCrystalsTransferTransactionsStorageFactory. Its output type is the
 * storage-factory input that the matching repository-factory class in this package consumes. Each
 * get() calls the module afresh and refuses a null result with a NullPointerException.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.CrystalsTransferTransactionsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideCrystalsTransferTransactionsStorageFactoryFactory implements Factory<CrystalsTransferTransactionsStorageFactory> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideCrystalsTransferTransactionsStorageFactoryFactory(AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public CrystalsTransferTransactionsStorageFactory get() {
    return Preconditions.checkNotNull(
        module.provideCrystalsTransferTransactionsStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrystalsTransferTransactionsStorageFactory> create(
      AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideCrystalsTransferTransactionsStorageFactoryFactory(module);
  }
}
