/*
 * Dagger factory that builds a ReferralCodeRepositoryImpl from an AccountInfo provider. create()
 * wraps the provider, and get() constructs a new repository on every call.
 */
package com.braririx.app.repositories;

import com.braririx.app.model.account.AccountInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralCodeRepositoryImpl_Factory implements Factory<ReferralCodeRepositoryImpl> {
  private final Provider<AccountInfo> accountProvider;

  public ReferralCodeRepositoryImpl_Factory(Provider<AccountInfo> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public ReferralCodeRepositoryImpl get() {
    // The account is read from the provider on each call, so repositories built at different times
    // can hold different accounts.
    return new ReferralCodeRepositoryImpl(accountProvider.get());
  }

  public static Factory<ReferralCodeRepositoryImpl> create(Provider<AccountInfo> accountProvider) {
    return new ReferralCodeRepositoryImpl_Factory(accountProvider);
  }
}
