/*
 * Supplies MvpAuthenticationSickPresenterFactoryImpl instances to Dagger. It holds one provider
 * per constructor dependency and resolves them only when get is called.
 */
package com.braririx.app.fragments.authenticationSick;

import com.braririx.app.factories.ApiFactory;
import com.braririx.app.interactors.CheckAuthenticationHealthStatusInteractor;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps the three providers unresolved, so building this factory creates none of its dependencies;
 * that work waits until get.
 */
public final class MvpAuthenticationSickPresenterFactoryImpl_Factory implements Factory<MvpAuthenticationSickPresenterFactoryImpl> {
  private final Provider<CheckAuthenticationHealthStatusInteractor> interactorProvider;

  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public MvpAuthenticationSickPresenterFactoryImpl_Factory(
      Provider<CheckAuthenticationHealthStatusInteractor> interactorProvider,
      Provider<ApiFactory> apiFactoryProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.interactorProvider = interactorProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public MvpAuthenticationSickPresenterFactoryImpl get() {
    return new MvpAuthenticationSickPresenterFactoryImpl(interactorProvider.get(), apiFactoryProvider.get(), schedulersProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returned under the Factory interface.
   */
  public static Factory<MvpAuthenticationSickPresenterFactoryImpl> create(
      Provider<CheckAuthenticationHealthStatusInteractor> interactorProvider,
      Provider<ApiFactory> apiFactoryProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new MvpAuthenticationSickPresenterFactoryImpl_Factory(interactorProvider, apiFactoryProvider, schedulersProvider);
  }
}
