/*
 * Produces AuthenticateAttachableAccountInteractorImpl objects from seven providers: an attachable
 * account buffer, Analitica, schedulers, the accounts bundle state repository, and three use cases
 * for preserving account data, preparing the current account and server authentication.
 * Construction or create only stores the providers. Every get resolves all seven again and passes
 * them, in a fixed order, to a new interactor.
 */
package com.braririx.app.interactors.authorization.attach;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationUseCase;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBuffer;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticateAttachableAccountInteractorImpl_Factory implements Factory<AuthenticateAttachableAccountInteractorImpl> {
  private final Provider<AttachableAccountBuffer> bufferProvider;

  private final Provider<Analitica> analiticaProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider;

  /**
   * The preservation and preparation use cases have distinct types, so the compiler keeps them
   * from being swapped in get or create.
   */
  private final Provider<PreservationAccountDataUseCase> preservationAccountDataUseCaseProvider;

  private final Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider;

  /**
   * Supplies the ServerAuthenticationUseCase, whose value is the last constructor argument of the
   * interactor.
   */
  private final Provider<ServerAuthenticationUseCase> startAuthAuthenticationUseCaseProvider;

  public AuthenticateAttachableAccountInteractorImpl_Factory(
      Provider<AttachableAccountBuffer> bufferProvider, Provider<Analitica> analiticaProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<PreservationAccountDataUseCase> preservationAccountDataUseCaseProvider,
      Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider,
      Provider<ServerAuthenticationUseCase> startAuthAuthenticationUseCaseProvider) {
    this.bufferProvider = bufferProvider;
    this.analiticaProvider = analiticaProvider;
    this.schedulersProvider = schedulersProvider;
    this.accountsBundleStateRepositoryProvider = accountsBundleStateRepositoryProvider;
    this.preservationAccountDataUseCaseProvider = preservationAccountDataUseCaseProvider;
    this.prepareCurrentAccountUseCaseProvider = prepareCurrentAccountUseCaseProvider;
    this.startAuthAuthenticationUseCaseProvider = startAuthAuthenticationUseCaseProvider;
  }

  /**
   * Arguments resolve left to right, so the buffer provider is queried first and the
   * authentication use case last. A throw from any provider stops the rest and no interactor is
   * built. Each successful call yields a new interactor.
   */
  @Override
  public AuthenticateAttachableAccountInteractorImpl get() {
    return new AuthenticateAttachableAccountInteractorImpl(
        bufferProvider.get(), 
        analiticaProvider.get(), 
        schedulersProvider.get(), 
        accountsBundleStateRepositoryProvider.get(), 
        preservationAccountDataUseCaseProvider.get(), 
        prepareCurrentAccountUseCaseProvider.get(), 
        startAuthAuthenticationUseCaseProvider.get());
  }

  /**
   * Static form of the constructor with the same parameter order. It returns a new factory on each
   * call and checks nothing, so a null provider shows up only as a NullPointerException in get.
   */
  public static Factory<AuthenticateAttachableAccountInteractorImpl> create(
      Provider<AttachableAccountBuffer> bufferProvider, Provider<Analitica> analiticaProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<PreservationAccountDataUseCase> preservationAccountDataUseCaseProvider,
      Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider,
      Provider<ServerAuthenticationUseCase> startAuthAuthenticationUseCaseProvider) {
    return new AuthenticateAttachableAccountInteractorImpl_Factory(bufferProvider, analiticaProvider, schedulersProvider, accountsBundleStateRepositoryProvider, preservationAccountDataUseCaseProvider, prepareCurrentAccountUseCaseProvider, startAuthAuthenticationUseCaseProvider);
  }
}
