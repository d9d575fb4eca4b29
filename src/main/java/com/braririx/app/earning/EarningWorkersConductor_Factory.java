/*
 * Creates the earning workers conductor from an API factory, a state holder factory and an
 * entities updater factory. The three providers are resolved lazily inside get(), each call
 * building a new conductor. EarningManager_Factory depends on this type through a provider, so
 * this is how that manager obtains its conductor.
 */
package com.braririx.app.earning;

import com.braririx.app.api.EntitiesUpdaterFactory;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.interactors.StateHolderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EarningWorkersConductor_Factory implements Factory<EarningWorkersConductor> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  private final Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider;

  public EarningWorkersConductor_Factory(Provider<ApiFactory> apiFactoryProvider, Provider<StateHolderFactory> stateHolderFactoryProvider, Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
    this.entitiesUpdaterFactoryProvider = entitiesUpdaterFactoryProvider;
  }

  @Override
  public EarningWorkersConductor get() {
    // Dependencies are obtained in constructor order, API factory first; nothing returned is
    // checked for null before being handed over.
    return new EarningWorkersConductor(apiFactoryProvider.get(), stateHolderFactoryProvider.get(), entitiesUpdaterFactoryProvider.get());
  }

  /**
   * Equivalent to the constructor; returns the Factory interface so callers need not know this
   * concrete class.
   */
  public static Factory<EarningWorkersConductor> create(Provider<ApiFactory> apiFactoryProvider, Provider<StateHolderFactory> stateHolderFactoryProvider, Provider<EntitiesUpdaterFactory> entitiesUpdaterFactoryProvider) {
    return new EarningWorkersConductor_Factory(apiFactoryProvider, stateHolderFactoryProvider, entitiesUpdaterFactoryProvider);
  }
}
