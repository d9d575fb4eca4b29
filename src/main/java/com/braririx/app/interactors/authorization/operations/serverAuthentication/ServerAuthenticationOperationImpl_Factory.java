/*
 * Produces ServerAuthenticationOperationImpl instances from six providers: the API factory, the
 * authenticated-data loading suboperation, the authentication health-status check, logging, and
 * the client-app and server properties repositories. The providers are stored when the factory is
 * built. Each get() call pulls one value from every provider in declaration order and hands the
 * values to a new operation. Dependencies are therefore resolved per get() call, not when the
 * factory is created.
 */
package com.braririx.app.interactors.authorization.operations.serverAuthentication;

import com.braririx.app.Logs;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations.LoadAuthenticatedDataSuboperation;
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperation;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.ServerPropertiesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerAuthenticationOperationImpl_Factory implements Factory<ServerAuthenticationOperationImpl> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<LoadAuthenticatedDataSuboperation> loadAuthenticatedDataSuboperationProvider;

  private final Provider<CheckAuthenticationHealthStatusOperation> checkAuthenticationHealthStatusOperationProvider;

  private final Provider<Logs> logsProvider;

  private final Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider;

  private final Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider;

  /**
   * Providers are kept as given without null checks, and a null one fails only when get() reaches
   * it.
   */
  public ServerAuthenticationOperationImpl_Factory(Provider<ApiFactory> apiFactoryProvider,
      Provider<LoadAuthenticatedDataSuboperation> loadAuthenticatedDataSuboperationProvider,
      Provider<CheckAuthenticationHealthStatusOperation> checkAuthenticationHealthStatusOperationProvider,
      Provider<Logs> logsProvider,
      Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.loadAuthenticatedDataSuboperationProvider = loadAuthenticatedDataSuboperationProvider;
    this.checkAuthenticationHealthStatusOperationProvider = checkAuthenticationHealthStatusOperationProvider;
    this.logsProvider = logsProvider;
    this.clientAppPropertiesRepositoryProvider = clientAppPropertiesRepositoryProvider;
    this.serverPropertiesRepositoryProvider = serverPropertiesRepositoryProvider;
  }

  @Override
  public ServerAuthenticationOperationImpl get() {
    // A throwing provider aborts the call before any later provider runs. For example, a failure
    // from logsProvider means neither properties repository is requested.
    return new ServerAuthenticationOperationImpl(apiFactoryProvider.get(), loadAuthenticatedDataSuboperationProvider.get(), checkAuthenticationHealthStatusOperationProvider.get(), logsProvider.get(), clientAppPropertiesRepositoryProvider.get(), serverPropertiesRepositoryProvider.get());
  }

  /**
   * Returns a new factory on each call rather than a shared one, because each factory holds its
   * own providers.
   */
  public static Factory<ServerAuthenticationOperationImpl> create(
      Provider<ApiFactory> apiFactoryProvider,
      Provider<LoadAuthenticatedDataSuboperation> loadAuthenticatedDataSuboperationProvider,
      Provider<CheckAuthenticationHealthStatusOperation> checkAuthenticationHealthStatusOperationProvider,
      Provider<Logs> logsProvider,
      Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider) {
    return new ServerAuthenticationOperationImpl_Factory(apiFactoryProvider, loadAuthenticatedDataSuboperationProvider, checkAuthenticationHealthStatusOperationProvider, logsProvider, clientAppPropertiesRepositoryProvider, serverPropertiesRepositoryProvider);
  }
}
