/*
 * Builds AccountsBundleHelperImpl from a single AccountsRepository provider. create() wraps the
 * provider, and get() constructs the helper from it.
 */
package com.braririx.app.helpers.bundle;

import com.braririx.app.repositories.accounts.AccountsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsBundleHelperImpl_Factory implements Factory<AccountsBundleHelperImpl> {
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  public AccountsBundleHelperImpl_Factory(
      Provider<AccountsRepository> accountsRepositoryProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
  }

  @Override
  public AccountsBundleHelperImpl get() {
    // The repository is resolved on each call and a new helper is returned, so any sharing depends
    // on how the provider itself is scoped.
    return new AccountsBundleHelperImpl(accountsRepositoryProvider.get());
  }

  public static Factory<AccountsBundleHelperImpl> create(
      Provider<AccountsRepository> accountsRepositoryProvider) {
    return new AccountsBundleHelperImpl_Factory(accountsRepositoryProvider);
  }
}
