/*
 * Creates ReauthInteractorImpl instances for Dagger from eight providers: a StateHolderFactory,
 * coroutine pools, a temporary storage of reauthenticated accounts, the server authentication use
 * case, a cookie manager factory, the error handler, an RxBus and the accounts repository. The
 * constructor and create() only store these providers, and nothing is resolved until get(). Each
 * get() asks every provider once, in the constructor's parameter order, and returns a new
 * interactor. Sharing of the temporary storage or the bus between instances therefore follows from
 * how those providers are scoped.
 */
package com.braririx.app.interactors;

import com.torbelia.rxbus.RxBus;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationUseCase;
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServiceCookieManagerFactory;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReauthInteractorImpl_Factory implements Factory<ReauthInteractorImpl> {
  /**
   * StateHolderFactory_Factory in this package builds such objects from a SchedulersProvider.
   */
  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  private final Provider<ReauthenticatedAccountsTemporaryStorage> temporaryStorageProvider;

  private final Provider<ServerAuthenticationUseCase> serverAuthenticationUseCaseProvider;

  private final Provider<ServiceCookieManagerFactory> serviceCookieManagerFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  /**
   * Every field is final and is assigned exactly once here; a null provider is kept and fails with
   * a NullPointerException in get().
   */
  public ReauthInteractorImpl_Factory(
      Provider<StateHolderFactory> stateHolderFactoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<ReauthenticatedAccountsTemporaryStorage> temporaryStorageProvider,
      Provider<ServerAuthenticationUseCase> serverAuthenticationUseCaseProvider,
      Provider<ServiceCookieManagerFactory> serviceCookieManagerFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<RxBus> rxBusProvider,
      Provider<AccountsRepository> accountsRepositoryProvider) {
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
    this.temporaryStorageProvider = temporaryStorageProvider;
    this.serverAuthenticationUseCaseProvider = serverAuthenticationUseCaseProvider;
    this.serviceCookieManagerFactoryProvider = serviceCookieManagerFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.rxBusProvider = rxBusProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
  }

  @Override
  public ReauthInteractorImpl get() {
    // All eight values are fetched left to right before the interactor constructor runs; if any
    // provider throws, no interactor is created and the providers after it are not called.
    return new ReauthInteractorImpl(stateHolderFactoryProvider.get(), coroutinesPoolsProvider.get(), temporaryStorageProvider.get(), serverAuthenticationUseCaseProvider.get(), serviceCookieManagerFactoryProvider.get(), errorsHandlerProvider.get(), rxBusProvider.get(), accountsRepositoryProvider.get());
  }

  /**
   * Convenience static constructor that returns the Factory interface type.
   */
  public static Factory<ReauthInteractorImpl> create(
      Provider<StateHolderFactory> stateHolderFactoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<ReauthenticatedAccountsTemporaryStorage> temporaryStorageProvider,
      Provider<ServerAuthenticationUseCase> serverAuthenticationUseCaseProvider,
      Provider<ServiceCookieManagerFactory> serviceCookieManagerFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<RxBus> rxBusProvider,
      Provider<AccountsRepository> accountsRepositoryProvider) {
    return new ReauthInteractorImpl_Factory(stateHolderFactoryProvider, coroutinesPoolsProvider, temporaryStorageProvider, serverAuthenticationUseCaseProvider, serviceCookieManagerFactoryProvider, errorsHandlerProvider, rxBusProvider, accountsRepositoryProvider);
  }
}
