/*
 * Dagger factory that asks GainingFeatureModule for an Api, passing it an ApiFactory taken from a
 * Provider. It caches nothing, so each get() resolves the provider and calls provideApi again.
 */
package com.braririx.app.di.gaining;

import com.braririx.app.api.Api;
import com.braririx.app.factories.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GainingFeatureModule_ProvideApiFactory implements Factory<Api> {
  private final GainingFeatureModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public GainingFeatureModule_ProvideApiFactory(
      GainingFeatureModule module,
      Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public Api get() {
    // A null Api from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideApi(apiFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Api> create(
      GainingFeatureModule module,
      Provider<ApiFactory> apiFactoryProvider) {
    return new GainingFeatureModule_ProvideApiFactory(module, apiFactoryProvider);
  }
}
