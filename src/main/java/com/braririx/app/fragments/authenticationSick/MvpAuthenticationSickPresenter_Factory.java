/*
 * Builds MvpAuthenticationSickPresenter for Dagger from six providers, one per constructor
 * argument. The providers are stored at construction and queried only inside get. So the status
 * and next-action values a presenter receives are whatever their providers return at the moment
 * the presenter is built, not when this factory was made.
 */
package com.braririx.app.fragments.authenticationSick;

import com.braririx.app.factories.ApiFactory;
import com.braririx.app.interactors.CheckAuthenticationHealthStatusInteractor;
import com.braririx.app.model.AuthenticationHealthStatus;
import com.braririx.app.navigation.CommandAction;
import com.braririx.app.navigation.CustomRouter;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpAuthenticationSickPresenter_Factory implements Factory<MvpAuthenticationSickPresenter> {
  private final Provider<CheckAuthenticationHealthStatusInteractor> interactorProvider;

  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<CustomRouter> localRouterProvider;

  /**
   * Source of the AuthenticationHealthStatus handed to the presenter; it is resolved once per get
   * call.
   */
  private final Provider<AuthenticationHealthStatus> statusProvider;

  private final Provider<CommandAction> nextActionProvider;

  public MvpAuthenticationSickPresenter_Factory(
      Provider<CheckAuthenticationHealthStatusInteractor> interactorProvider,
      Provider<ApiFactory> apiFactoryProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<CustomRouter> localRouterProvider,
      Provider<AuthenticationHealthStatus> statusProvider,
      Provider<CommandAction> nextActionProvider) {
    this.interactorProvider = interactorProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.localRouterProvider = localRouterProvider;
    this.statusProvider = statusProvider;
    this.nextActionProvider = nextActionProvider;
  }

  @Override
  public MvpAuthenticationSickPresenter get() {
    return new MvpAuthenticationSickPresenter(interactorProvider.get(), apiFactoryProvider.get(), schedulersProvider.get(), localRouterProvider.get(), statusProvider.get(), nextActionProvider.get());
  }

  /**
   * Static alternative to the constructor that exposes the instance only through the Factory
   * interface.
   */
  public static Factory<MvpAuthenticationSickPresenter> create(
      Provider<CheckAuthenticationHealthStatusInteractor> interactorProvider,
      Provider<ApiFactory> apiFactoryProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<CustomRouter> localRouterProvider,
      Provider<AuthenticationHealthStatus> statusProvider,
      Provider<CommandAction> nextActionProvider) {
    return new MvpAuthenticationSickPresenter_Factory(interactorProvider, apiFactoryProvider, schedulersProvider, localRouterProvider, statusProvider, nextActionProvider);
  }
}
