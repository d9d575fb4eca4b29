/*
 * Produces MvpServerAuthenticationPresenterFactoryImpl objects for Dagger from six providers: the
 * authenticate interactor, the ActivityRouter, the local CustomRouter, Analitica, the
 * ErrorsHandler and the AppPreferencesManager. The constructor and create only store the
 * providers. get() resolves all six and hands them to the constructor in that fixed order, so the
 * field order, the parameter order and the call in get() must stay aligned.
 */
package com.braririx.app.activities.authentication.fragments.serverAuthentication;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.android.ActivityRouter;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.authorization.authentication.AuthenticateInteractor;
import com.braririx.app.managers.AppPreferencesManager;
import com.braririx.app.navigation.CustomRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpServerAuthenticationPresenterFactoryImpl_Factory
    implements Factory<MvpServerAuthenticationPresenterFactoryImpl> {
  private final Provider<AuthenticateInteractor> authenticateInteractorProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<CustomRouter> localRouterProvider;

  private final Provider<Analitica> analiticaProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<AppPreferencesManager> appPreferencesManagerProvider;

  public MvpServerAuthenticationPresenterFactoryImpl_Factory(
      Provider<AuthenticateInteractor> authenticateInteractorProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<CustomRouter> localRouterProvider,
      Provider<Analitica> analiticaProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<AppPreferencesManager> appPreferencesManagerProvider) {
    this.authenticateInteractorProvider = authenticateInteractorProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.localRouterProvider = localRouterProvider;
    this.analiticaProvider = analiticaProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.appPreferencesManagerProvider = appPreferencesManagerProvider;
  }

  /**
   * Every call resolves all six providers again and returns a new object. If any provider throws,
   * the exception propagates before the constructor runs and nothing is built.
   */
  @Override
  public MvpServerAuthenticationPresenterFactoryImpl get() {
    return new MvpServerAuthenticationPresenterFactoryImpl(
        authenticateInteractorProvider.get(),
        activityRouterProvider.get(),
        localRouterProvider.get(),
        analiticaProvider.get(),
        errorsHandlerProvider.get(),
        appPreferencesManagerProvider.get());
  }

  /**
   * Static entry point that returns the factory typed as Factory, so callers depend only on get().
   * It does no checks on the providers, so a null provider fails only when get() runs.
   */
  public static Factory<MvpServerAuthenticationPresenterFactoryImpl> create(
      Provider<AuthenticateInteractor> authenticateInteractorProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<CustomRouter> localRouterProvider,
      Provider<Analitica> analiticaProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<AppPreferencesManager> appPreferencesManagerProvider) {
    return new MvpServerAuthenticationPresenterFactoryImpl_Factory(
        authenticateInteractorProvider,
        activityRouterProvider,
        localRouterProvider,
        analiticaProvider,
        errorsHandlerProvider,
        appPreferencesManagerProvider);
  }
}
