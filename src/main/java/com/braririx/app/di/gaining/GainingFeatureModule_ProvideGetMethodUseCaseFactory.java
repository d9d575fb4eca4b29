/*
 * Supplies GetMethodUseCase by resolving the Api, SchedulersProvider and EntitiesUpdater providers
 * and passing them, in that order, to GainingFeatureModule.provideGetMethodUseCase on each get().
 * Nothing is cached, so each lookup calls the module method again. Because Factory extends
 * Provider, an instance of this class fits the Provider<GetMethodUseCase> parameter that the
 * invalidate and refresh account rating factories in this package take.
 */
package com.braririx.app.di.gaining;

import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.interactors.useCases.GetMethodUseCase;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class GainingFeatureModule_ProvideGetMethodUseCaseFactory implements Factory<GetMethodUseCase> {
  private final GainingFeatureModule module;

  private final Provider<Api> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  public GainingFeatureModule_ProvideGetMethodUseCaseFactory(
      GainingFeatureModule module,
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider) {
    // Stored as given; no provider is resolved and nothing is checked until get().
    this.module = module;
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
  }

  /**
   * A null return from the module method becomes a NullPointerException carrying the message below
   * instead of being handed to dependents.
   */
  @Override
  public GetMethodUseCase get() {
    return Preconditions.checkNotNull(module.provideGetMethodUseCase(apiProvider.get(), schedulersProvider.get(), entitiesUpdaterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, returning the Factory interface.
   */
  public static Factory<GetMethodUseCase> create(
      GainingFeatureModule module,
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider) {
    return new GainingFeatureModule_ProvideGetMethodUseCaseFactory(module, apiProvider, schedulersProvider, entitiesUpdaterProvider);
  }
}
