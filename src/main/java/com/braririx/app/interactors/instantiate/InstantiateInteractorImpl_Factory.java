/*
 * Supplies InstantiateInteractorImpl objects to Dagger, handing each one the AccountsRepository
 * obtained from the stored provider at the moment get() is called.
 */
package com.braririx.app.interactors.instantiate;

import com.braririx.app.repositories.accounts.AccountsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstantiateInteractorImpl_Factory implements Factory<InstantiateInteractorImpl> {
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  public InstantiateInteractorImpl_Factory(
      Provider<AccountsRepository> accountsRepositoryProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
  }

  @Override
  public InstantiateInteractorImpl get() {
    // A new interactor is built per call. The repository provider is consulted each time, so the
    // factory adds no caching of its own.
    return new InstantiateInteractorImpl(accountsRepositoryProvider.get());
  }

  public static Factory<InstantiateInteractorImpl> create(
      Provider<AccountsRepository> accountsRepositoryProvider) {
    return new InstantiateInteractorImpl_Factory(accountsRepositoryProvider);
  }
}
