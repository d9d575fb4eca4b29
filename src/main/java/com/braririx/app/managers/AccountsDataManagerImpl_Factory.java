/*
 * Supplies AccountsDataManagerImpl to Dagger from four providers: the accounts repository, the
 * accounts bundle state repository, the DropAllDataInteractor and the IComponentsManager. create
 * wraps the providers in a new factory. Each get call pulls one instance from every provider and
 * builds a new manager from them.
 */
package com.braririx.app.managers;

import com.braririx.app.di.IComponentsManager;
import com.braririx.app.interactors.DropAllDataInteractor;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.accounts.AccountsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsDataManagerImpl_Factory implements Factory<AccountsDataManagerImpl> {
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<AppAccountsBundleStateRepository> accountsBundleStateRepositoryProvider;

  private final Provider<DropAllDataInteractor> dropAllDataInteractorProvider;

  private final Provider<IComponentsManager> componentsManagerProvider;

  /**
   * The constructor only stores the providers. No dependency is requested until get runs, so
   * building the factory does not force any of the four objects into existence.
   */
  public AccountsDataManagerImpl_Factory(Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AppAccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<DropAllDataInteractor> dropAllDataInteractorProvider,
      Provider<IComponentsManager> componentsManagerProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.accountsBundleStateRepositoryProvider = accountsBundleStateRepositoryProvider;
    this.dropAllDataInteractorProvider = dropAllDataInteractorProvider;
    this.componentsManagerProvider = componentsManagerProvider;
  }

  @Override
  public AccountsDataManagerImpl get() {
    // Arguments follow the constructor's parameter order. The four providers are queried left to
    // right on every call, so a new manager is made each time.
    return new AccountsDataManagerImpl(accountsRepositoryProvider.get(), accountsBundleStateRepositoryProvider.get(), dropAllDataInteractorProvider.get(), componentsManagerProvider.get());
  }

  public static Factory<AccountsDataManagerImpl> create(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AppAccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<DropAllDataInteractor> dropAllDataInteractorProvider,
      Provider<IComponentsManager> componentsManagerProvider) {
    return new AccountsDataManagerImpl_Factory(accountsRepositoryProvider, accountsBundleStateRepositoryProvider, dropAllDataInteractorProvider, componentsManagerProvider);
  }
}
