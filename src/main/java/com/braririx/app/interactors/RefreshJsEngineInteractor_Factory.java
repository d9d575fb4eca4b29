/*
 * Builds RefreshJsEngineInteractor instances for Dagger from a single SchedulersProvider, which is
 * resolved anew on each get() call; every call returns a new interactor.
 */
package com.braririx.app.interactors;

import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshJsEngineInteractor_Factory implements Factory<RefreshJsEngineInteractor> {
  private final Provider<SchedulersProvider> schedulersProvider;

  public RefreshJsEngineInteractor_Factory(Provider<SchedulersProvider> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public RefreshJsEngineInteractor get() {
    return new RefreshJsEngineInteractor(schedulersProvider.get());
  }

  /**
   * Equivalent to the public constructor; a null provider fails only later, in get().
   */
  public static Factory<RefreshJsEngineInteractor> create(
      Provider<SchedulersProvider> schedulersProvider) {
    return new RefreshJsEngineInteractor_Factory(schedulersProvider);
  }
}
