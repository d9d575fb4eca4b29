/*
 * Supplies a KarmaStatisticsStorageFactory from the no-argument
 * AppRepositoriesModule.provideEnergyStatisticsStorageFactory. It is the type consumed by the
 * Energy statistics repository-factory class in this package. Each get() calls the module method
 * again, and a null return raises NullPointerException.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.KarmaStatisticsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideEnergyStatisticsStorageFactoryFactory implements Factory<KarmaStatisticsStorageFactory> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideEnergyStatisticsStorageFactoryFactory(AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public KarmaStatisticsStorageFactory get() {
    return Preconditions.checkNotNull(
        module.provideEnergyStatisticsStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KarmaStatisticsStorageFactory> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideEnergyStatisticsStorageFactoryFactory(module);
  }
}
