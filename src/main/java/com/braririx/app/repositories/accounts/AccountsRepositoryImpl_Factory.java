/*
 * Dagger factory that builds an AccountsRepositoryImpl around an AccountsStorage. Each get() call
 * pulls a storage from the provider and returns a new repository. create() only wraps the provider
 * in a new factory.
 */
package com.braririx.app.repositories.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsRepositoryImpl_Factory implements Factory<AccountsRepositoryImpl> {
  private final Provider<AccountsStorage> storageProvider;

  public AccountsRepositoryImpl_Factory(Provider<AccountsStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public AccountsRepositoryImpl get() {
    return new AccountsRepositoryImpl(storageProvider.get());
  }

  public static Factory<AccountsRepositoryImpl> create(
      Provider<AccountsStorage> storageProvider) {
    return new AccountsRepositoryImpl_Factory(storageProvider);
  }
}
