/*
 * Builds an AuthenticateInteractorImpl on demand from five providers: the scheduler provider, the
 * server authentication use case, the account-data preservation use case, the current-account
 * preparation use case and Analitica. The constructor, and the static create method that calls it,
 * only store the providers, so nothing is resolved until get() runs. Each get() asks every
 * provider for a value and passes the values in that fixed order to a new interactor. The factory
 * keeps no built instance, so any sharing depends on what the providers return.
 */
package com.braririx.app.interactors.authorization.authentication;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationUseCase;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticateInteractorImpl_Factory implements Factory<AuthenticateInteractorImpl> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ServerAuthenticationUseCase> serverAuthenticationUseCaseProvider;

  /**
   * The name says saving account data, but the type is PreservationAccountDataUseCase, and get()
   * passes its value as the third constructor argument.
   */
  private final Provider<PreservationAccountDataUseCase> saveAccountDataUseCaseProvider;

  private final Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider;

  private final Provider<Analitica> analiticaProvider;

  public AuthenticateInteractorImpl_Factory(Provider<SchedulersProvider> schedulersProvider,
      Provider<ServerAuthenticationUseCase> serverAuthenticationUseCaseProvider,
      Provider<PreservationAccountDataUseCase> saveAccountDataUseCaseProvider,
      Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider,
      Provider<Analitica> analiticaProvider) {
    this.schedulersProvider = schedulersProvider;
    this.serverAuthenticationUseCaseProvider = serverAuthenticationUseCaseProvider;
    this.saveAccountDataUseCaseProvider = saveAccountDataUseCaseProvider;
    this.prepareCurrentAccountUseCaseProvider = prepareCurrentAccountUseCaseProvider;
    this.analiticaProvider = analiticaProvider;
  }

  @Override
  public AuthenticateInteractorImpl get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are never called and no interactor is created.
    return new AuthenticateInteractorImpl(schedulersProvider.get(), serverAuthenticationUseCaseProvider.get(), saveAccountDataUseCaseProvider.get(), prepareCurrentAccountUseCaseProvider.get(), analiticaProvider.get());
  }

  /**
   * Returns a new factory on every call and adds no checks, so a null provider is stored as given
   * and fails only when get() dereferences it.
   */
  public static Factory<AuthenticateInteractorImpl> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ServerAuthenticationUseCase> serverAuthenticationUseCaseProvider,
      Provider<PreservationAccountDataUseCase> saveAccountDataUseCaseProvider,
      Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider,
      Provider<Analitica> analiticaProvider) {
    return new AuthenticateInteractorImpl_Factory(schedulersProvider, serverAuthenticationUseCaseProvider, saveAccountDataUseCaseProvider, prepareCurrentAccountUseCaseProvider, analiticaProvider);
  }
}
