/*
 * Supplies MvpWebViewAttachAccountPresenter objects by holding a Provider for each of its three
 * dependencies and resolving them in get() in constructor order: local router, properties
 * interactor, then AuthenticationAppProperties.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.webView;

import com.braririx.app.interactors.loadClientappProperties.LoadClientAppPropertiesInteractor;
import com.braririx.app.model.properties.AuthenticationAppProperties;
import com.braririx.app.navigation.CustomRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpWebViewAttachAccountPresenter_Factory implements Factory<MvpWebViewAttachAccountPresenter> {
  private final Provider<CustomRouter> localRouterProvider;

  private final Provider<LoadClientAppPropertiesInteractor> loadClientAppPropertiesInteractorProvider;

  /**
   * The presenter receives the properties value as this provider returns it at get() time, so each
   * new presenter sees whatever the provider yields at that moment.
   */
  private final Provider<AuthenticationAppProperties> appPropertiesProvider;

  public MvpWebViewAttachAccountPresenter_Factory(
      Provider<CustomRouter> localRouterProvider,
      Provider<LoadClientAppPropertiesInteractor> loadClientAppPropertiesInteractorProvider,
      Provider<AuthenticationAppProperties> appPropertiesProvider) {
    this.localRouterProvider = localRouterProvider;
    this.loadClientAppPropertiesInteractorProvider = loadClientAppPropertiesInteractorProvider;
    this.appPropertiesProvider = appPropertiesProvider;
  }

  @Override
  public MvpWebViewAttachAccountPresenter get() {
    return new MvpWebViewAttachAccountPresenter(
        localRouterProvider.get(),
        loadClientAppPropertiesInteractorProvider.get(),
        appPropertiesProvider.get());
  }

  public static Factory<MvpWebViewAttachAccountPresenter> create(
      Provider<CustomRouter> localRouterProvider,
      Provider<LoadClientAppPropertiesInteractor> loadClientAppPropertiesInteractorProvider,
      Provider<AuthenticationAppProperties> appPropertiesProvider) {
    // Only stores the providers and resolves nothing until get() is called, so create can run
    // before any dependency is built.
    return new MvpWebViewAttachAccountPresenter_Factory(
        localRouterProvider,
        loadClientAppPropertiesInteractorProvider,
        appPropertiesProvider);
  }
}
