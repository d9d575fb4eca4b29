/*
 * Builds MvpWebViewAuthenticationPresenterFactoryImpl objects from three injected providers: a
 * router, a client-app-properties loader and the authentication app properties. The providers are
 * stored at construction and are only queried when get() runs. Each get() therefore resolves the
 * three dependencies at that moment and passes them to a new object. create() is a static shortcut
 * to the same constructor.
 */
package com.braririx.app.activities.authentication.fragments.webViewAuthentication;

import com.braririx.app.interactors.loadClientappProperties.LoadClientAppPropertiesInteractor;
import com.braririx.app.model.properties.AuthenticationAppProperties;
import com.braririx.app.navigation.CustomRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpWebViewAuthenticationPresenterFactoryImpl_Factory implements Factory<MvpWebViewAuthenticationPresenterFactoryImpl> {
  private final Provider<CustomRouter> localRouterProvider;

  private final Provider<LoadClientAppPropertiesInteractor> loadClientAppPropertiesInteractorProvider;

  private final Provider<AuthenticationAppProperties> appPropertiesProvider;

  public MvpWebViewAuthenticationPresenterFactoryImpl_Factory(
      Provider<CustomRouter> localRouterProvider,
      Provider<LoadClientAppPropertiesInteractor> loadClientAppPropertiesInteractorProvider,
      Provider<AuthenticationAppProperties> appPropertiesProvider) {
    this.localRouterProvider = localRouterProvider;
    this.loadClientAppPropertiesInteractorProvider = loadClientAppPropertiesInteractorProvider;
    this.appPropertiesProvider = appPropertiesProvider;
  }

  /**
   * Returns a new object on every call. The arguments follow the constructor order of
   * MvpWebViewAuthenticationPresenterFactoryImpl (router, interactor, properties), and no provider
   * is asked for a value before this point.
   */
  @Override
  public MvpWebViewAuthenticationPresenterFactoryImpl get() {
    return new MvpWebViewAuthenticationPresenterFactoryImpl(
        localRouterProvider.get(),
        loadClientAppPropertiesInteractorProvider.get(),
        appPropertiesProvider.get());
  }

  public static Factory<MvpWebViewAuthenticationPresenterFactoryImpl> create(
      Provider<CustomRouter> localRouterProvider,
      Provider<LoadClientAppPropertiesInteractor> loadClientAppPropertiesInteractorProvider,
      Provider<AuthenticationAppProperties> appPropertiesProvider) {
    return new MvpWebViewAuthenticationPresenterFactoryImpl_Factory(localRouterProvider, loadClientAppPropertiesInteractorProvider, appPropertiesProvider);
  }
}
