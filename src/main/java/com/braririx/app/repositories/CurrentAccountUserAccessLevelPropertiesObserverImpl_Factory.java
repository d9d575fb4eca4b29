/*
 * Dagger factory that builds a CurrentAccountUserAccessLevelPropertiesObserverImpl from two
 * providers, one for the components manager and one for the state holder factory. create() stores
 * both in a new factory, and each get() resolves them and constructs a new observer, so observers
 * are never cached here.
 */
package com.braririx.app.repositories;

import com.braririx.app.di.IComponentsManager;
import com.braririx.app.interactors.StateHolderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentAccountUserAccessLevelPropertiesObserverImpl_Factory implements Factory<CurrentAccountUserAccessLevelPropertiesObserverImpl> {
  private final Provider<IComponentsManager> componentsManagerProvider;

  /**
   * Kept as a provider rather than a resolved value, so the dependency is looked up again for
   * every observer that is built.
   */
  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  public CurrentAccountUserAccessLevelPropertiesObserverImpl_Factory(
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider) {
    this.componentsManagerProvider = componentsManagerProvider;
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
  }

  @Override
  public CurrentAccountUserAccessLevelPropertiesObserverImpl get() {
    // Providers are called in constructor-parameter order, the components manager first and then
    // the state holder factory, and only when get() runs, never when the factory is created.
    return new CurrentAccountUserAccessLevelPropertiesObserverImpl(
        componentsManagerProvider.get(), stateHolderFactoryProvider.get());
  }

  public static Factory<CurrentAccountUserAccessLevelPropertiesObserverImpl> create(
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider) {
    return new CurrentAccountUserAccessLevelPropertiesObserverImpl_Factory(
        componentsManagerProvider, stateHolderFactoryProvider);
  }
}
