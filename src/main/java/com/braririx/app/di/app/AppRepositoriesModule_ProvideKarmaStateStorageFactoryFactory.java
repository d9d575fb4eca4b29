/*
 * Supplies a KarmaStateStorageFactory by passing a ValueStorageDelegateCreator, fetched from its
 * Provider, into the module's provideKarmaStateStorageFactory. Nothing is fetched when the object
 * is built; each get call fetches the creator and calls the module method afresh.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.KarmaStateStorageFactory;
import com.braririx.app.repositories.common.valueStorage.ValueStorageDelegateCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideKarmaStateStorageFactoryFactory implements Factory<KarmaStateStorageFactory> {
  private final AppRepositoriesModule module;

  private final Provider<ValueStorageDelegateCreator> storageCreatorProvider;

  public AppRepositoriesModule_ProvideKarmaStateStorageFactoryFactory(
      AppRepositoriesModule module,
      Provider<ValueStorageDelegateCreator> storageCreatorProvider) {
    this.module = module;
    this.storageCreatorProvider = storageCreatorProvider;
  }

  @Override
  public KarmaStateStorageFactory get() {
    // A null result is not returned but raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideKarmaStateStorageFactory(storageCreatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<KarmaStateStorageFactory> create(
      AppRepositoriesModule module,
      Provider<ValueStorageDelegateCreator> storageCreatorProvider) {
    return new AppRepositoriesModule_ProvideKarmaStateStorageFactoryFactory(
        module, storageCreatorProvider);
  }
}
