/*
 * Dagger factory that builds a CurrentAccountUserPointsRepositoryImpl from two providers, one for
 * the components manager and one for the state holder factory. create() stores both in a new
 * factory, and each get() resolves them and constructs a new repository without caching it.
 */
package com.braririx.app.repositories;

import com.braririx.app.di.IComponentsManager;
import com.braririx.app.interactors.StateHolderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentAccountUserPointsRepositoryImpl_Factory implements Factory<CurrentAccountUserPointsRepositoryImpl> {
  private final Provider<IComponentsManager> componentsManagerProvider;

  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  public CurrentAccountUserPointsRepositoryImpl_Factory(
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider) {
    this.componentsManagerProvider = componentsManagerProvider;
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
  }

  @Override
  public CurrentAccountUserPointsRepositoryImpl get() {
    // Both dependencies are requested on each call, components manager first and then state holder
    // factory, so every repository gets whatever the providers return at that moment.
    return new CurrentAccountUserPointsRepositoryImpl(
        componentsManagerProvider.get(), stateHolderFactoryProvider.get());
  }

  public static Factory<CurrentAccountUserPointsRepositoryImpl> create(
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider) {
    return new CurrentAccountUserPointsRepositoryImpl_Factory(
        componentsManagerProvider, stateHolderFactoryProvider);
  }
}
