/*
 * Assembles the API factory from analytics, a JavaScript method result interceptor builder, the
 * client persistent manager, the app configs repository and a default web view user agent string.
 * All five dependencies stay behind providers until get() runs, and every call builds a separate
 * instance. The resulting ApiFactory is what the account API factory and the earning workers
 * conductor factory above take as their first dependency.
 */
package com.braririx.app.factories;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.api.JsMethodResultInterceptorBuilder;
import com.braririx.app.repositories.AppConfigsRepository;
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiFactory_Factory implements Factory<ApiFactory> {
  private final Provider<Analitica> analiticaProvider;

  private final Provider<JsMethodResultInterceptorBuilder> jsMethodResultInterceptorBuilderProvider;

  private final Provider<ClientPersistentManager> clientPersistentManagerProvider;

  private final Provider<AppConfigsRepository> appConfigsRepositoryProvider;

  /**
   * Only String-typed dependency here; its content is passed through as given, with no check for
   * null or emptiness.
   */
  private final Provider<String> defaultWebViewUserAgentProvider;

  public ApiFactory_Factory(Provider<Analitica> analiticaProvider, Provider<JsMethodResultInterceptorBuilder> jsMethodResultInterceptorBuilderProvider, Provider<ClientPersistentManager> clientPersistentManagerProvider, Provider<AppConfigsRepository> appConfigsRepositoryProvider, Provider<String> defaultWebViewUserAgentProvider) {
    this.analiticaProvider = analiticaProvider;
    this.jsMethodResultInterceptorBuilderProvider = jsMethodResultInterceptorBuilderProvider;
    this.clientPersistentManagerProvider = clientPersistentManagerProvider;
    this.appConfigsRepositoryProvider = appConfigsRepositoryProvider;
    this.defaultWebViewUserAgentProvider = defaultWebViewUserAgentProvider;
  }

  @Override
  public ApiFactory get() {
    // Providers are queried left to right, analytics first and user agent last. A failure in one
    // stops construction before later providers are touched.
    return new ApiFactory(analiticaProvider.get(), jsMethodResultInterceptorBuilderProvider.get(), clientPersistentManagerProvider.get(), appConfigsRepositoryProvider.get(), defaultWebViewUserAgentProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same five providers in the same positional
   * order.
   */
  public static Factory<ApiFactory> create(Provider<Analitica> analiticaProvider, Provider<JsMethodResultInterceptorBuilder> jsMethodResultInterceptorBuilderProvider, Provider<ClientPersistentManager> clientPersistentManagerProvider, Provider<AppConfigsRepository> appConfigsRepositoryProvider, Provider<String> defaultWebViewUserAgentProvider) {
    return new ApiFactory_Factory(analiticaProvider, jsMethodResultInterceptorBuilderProvider, clientPersistentManagerProvider, appConfigsRepositoryProvider, defaultWebViewUserAgentProvider);
  }
}
