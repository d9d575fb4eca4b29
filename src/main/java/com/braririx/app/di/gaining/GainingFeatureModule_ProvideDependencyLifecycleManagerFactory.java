/*
 * Dagger factory that returns GainingFeatureModule.provideDependencyLifecycleManager(). It needs
 * only the module and keeps no instance, so every get() calls the module again.
 */
package com.braririx.app.di.gaining;

import com.braririx.app.di.DependencyLifecycleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GainingFeatureModule_ProvideDependencyLifecycleManagerFactory
    implements Factory<DependencyLifecycleManager> {
  private final GainingFeatureModule module;

  public GainingFeatureModule_ProvideDependencyLifecycleManagerFactory(
      GainingFeatureModule module) {
    this.module = module;
  }

  @Override
  public DependencyLifecycleManager get() {
    // A null manager from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDependencyLifecycleManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DependencyLifecycleManager> create(GainingFeatureModule module) {
    return new GainingFeatureModule_ProvideDependencyLifecycleManagerFactory(module);
  }
}
