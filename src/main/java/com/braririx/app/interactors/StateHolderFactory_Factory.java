/*
 * Creates StateHolderFactory objects for Dagger from a SchedulersProvider resolved on each get();
 * the Reauth and ReportDeceivers interactor factories take providers of this StateHolderFactory
 * type.
 */
package com.braririx.app.interactors;

import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StateHolderFactory_Factory implements Factory<StateHolderFactory> {
  private final Provider<SchedulersProvider> schedulersProvider;

  public StateHolderFactory_Factory(Provider<SchedulersProvider> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public StateHolderFactory get() {
    return new StateHolderFactory(schedulersProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static Factory<StateHolderFactory> create(Provider<SchedulersProvider> schedulersProvider) {
    return new StateHolderFactory_Factory(schedulersProvider);
  }
}
