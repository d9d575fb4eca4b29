/*
 * Dagger factory that asks GainingFeatureModule for an EntitiesUpdater, passing it an
 * EntitiesUpdaterFactory taken from a Provider. Each get() resolves that provider and calls the
 * module again, because the factory stores no result.
 */
package com.braririx.app.di.gaining;

import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.api.EntitiesUpdaterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GainingFeatureModule_ProvideEntitiesUpdaterFactory implements Factory<EntitiesUpdater> {
  private final GainingFeatureModule module;

  private final Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider;

  public GainingFeatureModule_ProvideEntitiesUpdaterFactory(
      GainingFeatureModule module,
      Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider) {
    this.module = module;
    this.entitiesUpdaterFactoryProvider = entitiesUpdaterFactoryProvider;
  }

  @Override
  public EntitiesUpdater get() {
    // A null updater from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideEntitiesUpdater(entitiesUpdaterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the provider, so the EntitiesUpdaterFactory is not fetched until
   * get() is called.
   */
  public static Factory<EntitiesUpdater> create(
      GainingFeatureModule module,
      Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider) {
    return new GainingFeatureModule_ProvideEntitiesUpdaterFactory(module, entitiesUpdaterFactoryProvider);
  }
}
