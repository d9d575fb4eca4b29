/*
 * Supplies a KarmaStatisticsRepositoryFactory by passing a KarmaStatisticsStorageFactory and an
 * ErrorsHandler to AppRepositoriesModule.provideEnergyStatisticsRepositoryFactory. Although the
 * names say Energy, the types produced and consumed are the Karma statistics ones. Both
 * dependencies are held as providers and resolved only inside get().
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.KarmaStatisticsRepositoryFactory;
import com.braririx.app.repositories.KarmaStatisticsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideEnergyStatisticsRepositoryFactoryFactory implements Factory<KarmaStatisticsRepositoryFactory> {
  private final AppRepositoriesModule module;

  private final Provider<KarmaStatisticsStorageFactory> storageFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideEnergyStatisticsRepositoryFactoryFactory(
      AppRepositoriesModule module, 
      Provider<KarmaStatisticsStorageFactory> storageFactoryProvider, 
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.storageFactoryProvider = storageFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  /**
   * The storage factory is fetched first and the ErrorsHandler second, by Java's left-to-right
   * argument evaluation. If the module returns null, checkNotNull throws NullPointerException with
   * the message below.
   */
  @Override
  public KarmaStatisticsRepositoryFactory get() {
    return Preconditions.checkNotNull(
        module.provideEnergyStatisticsRepositoryFactory(
            storageFactoryProvider.get(), errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. The three references are stored without null checks, so a missing one
   * shows up only on the first get().
   */
  public static Factory<KarmaStatisticsRepositoryFactory> create(
      AppRepositoriesModule module, 
      Provider<KarmaStatisticsStorageFactory> storageFactoryProvider, 
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideEnergyStatisticsRepositoryFactoryFactory(module, storageFactoryProvider, errorsHandlerProvider);
  }
}
