/*
 * Produces CheckAuthenticationHealthStatusInteractorImpl objects for Dagger by holding a provider
 * for the health-check operation and one for schedulers. It resolves both only when get() is
 * called and builds a new interactor each time.
 */
package com.braririx.app.interactors;

import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperation;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAuthenticationHealthStatusInteractorImpl_Factory
    implements Factory<CheckAuthenticationHealthStatusInteractorImpl> {
  /**
   * Supplies the operation object that becomes the interactor's first constructor argument.
   */
  private final Provider<CheckAuthenticationHealthStatusOperation> operationProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CheckAuthenticationHealthStatusInteractorImpl_Factory(
      Provider<CheckAuthenticationHealthStatusOperation> operationProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.operationProvider = operationProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CheckAuthenticationHealthStatusInteractorImpl get() {
    // Both providers are read at call time, so the interactor sees whatever operation and
    // schedulers the providers currently return.
    return new CheckAuthenticationHealthStatusInteractorImpl(
        operationProvider.get(), schedulersProvider.get());
  }

  /**
   * Same result as the constructor, exposed through the Factory type.
   */
  public static Factory<CheckAuthenticationHealthStatusInteractorImpl> create(
      Provider<CheckAuthenticationHealthStatusOperation> operationProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new CheckAuthenticationHealthStatusInteractorImpl_Factory(
        operationProvider, schedulersProvider);
  }
}
