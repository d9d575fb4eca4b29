/*
 * Builds ReauthenticateInteractorImpl for Dagger from eight injected providers, one per
 * constructor argument. The constructor or create() only stores the providers and resolves
 * nothing. Each get() asks all eight providers in turn, in the order the interactor's constructor
 * declares its parameters, and passes the results straight in. A new interactor is built on every
 * call, while whether its dependencies are shared is left to the providers' own bindings.
 */
package com.braririx.app.interactors.authorization.reauthentication;

import com.braririx.app.Logs;
import com.braririx.app.analitica.Analitica;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationUseCase;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServiceCookieManagerFactory;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReauthenticateInteractorImpl_Factory
    implements Factory<ReauthenticateInteractorImpl> {
  private final Provider<ServerAuthenticationUseCase> serverAuthenticationUseCaseProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  /**
   * Named after saving account data but typed as PreservationAccountDataUseCase; it feeds the
   * fourth constructor argument.
   */
  private final Provider<PreservationAccountDataUseCase> saveAccountDataUseCaseProvider;

  private final Provider<ServiceCookieManagerFactory> serviceCookieManagerFactoryProvider;

  private final Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider;

  private final Provider<Logs> logsProvider;

  private final Provider<Analitica> analiticaProvider;

  /**
   * Stores the providers without checking them, so a null provider only shows up as a
   * NullPointerException when get() first dereferences it.
   */
  public ReauthenticateInteractorImpl_Factory(
      Provider<ServerAuthenticationUseCase> serverAuthenticationUseCaseProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<PreservationAccountDataUseCase> saveAccountDataUseCaseProvider,
      Provider<ServiceCookieManagerFactory> serviceCookieManagerFactoryProvider,
      Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider,
      Provider<Logs> logsProvider,
      Provider<Analitica> analiticaProvider) {
    this.serverAuthenticationUseCaseProvider = serverAuthenticationUseCaseProvider;
    this.schedulersProvider = schedulersProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.saveAccountDataUseCaseProvider = saveAccountDataUseCaseProvider;
    this.serviceCookieManagerFactoryProvider = serviceCookieManagerFactoryProvider;
    this.prepareCurrentAccountUseCaseProvider = prepareCurrentAccountUseCaseProvider;
    this.logsProvider = logsProvider;
    this.analiticaProvider = analiticaProvider;
  }

  @Override
  public ReauthenticateInteractorImpl get() {
    // The eight values are fetched left to right at call time. If one provider throws, the later
    // providers are never asked, no interactor is built, and the values already fetched are
    // dropped.
    return new ReauthenticateInteractorImpl(
        serverAuthenticationUseCaseProvider.get(),
        schedulersProvider.get(),
        errorsHandlerProvider.get(),
        saveAccountDataUseCaseProvider.get(),
        serviceCookieManagerFactoryProvider.get(),
        prepareCurrentAccountUseCaseProvider.get(),
        logsProvider.get(),
        analiticaProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It returns a new factory on each call,
   * unlike the shared singleton used by the argument-free factory.
   */
  public static Factory<ReauthenticateInteractorImpl> create(
      Provider<ServerAuthenticationUseCase> serverAuthenticationUseCaseProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<PreservationAccountDataUseCase> saveAccountDataUseCaseProvider,
      Provider<ServiceCookieManagerFactory> serviceCookieManagerFactoryProvider,
      Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider,
      Provider<Logs> logsProvider,
      Provider<Analitica> analiticaProvider) {
    return new ReauthenticateInteractorImpl_Factory(serverAuthenticationUseCaseProvider, schedulersProvider, errorsHandlerProvider, saveAccountDataUseCaseProvider, serviceCookieManagerFactoryProvider, prepareCurrentAccountUseCaseProvider, logsProvider, analiticaProvider);
  }
}
