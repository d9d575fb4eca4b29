/*
 * Dagger factory for AccountsStorageImpl, whose only input is a Boolean debug flag. The flag is
 * read from its provider on every get(), and each call constructs a new storage.
 */
package com.braririx.app.repositories.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsStorageImpl_Factory implements Factory<AccountsStorageImpl> {
  private final Provider<Boolean> debugProvider;

  public AccountsStorageImpl_Factory(Provider<Boolean> debugProvider) {
    this.debugProvider = debugProvider;
  }

  @Override
  public AccountsStorageImpl get() {
    return new AccountsStorageImpl(debugProvider.get());
  }

  public static Factory<AccountsStorageImpl> create(Provider<Boolean> debugProvider) {
    return new AccountsStorageImpl_Factory(debugProvider);
  }
}
