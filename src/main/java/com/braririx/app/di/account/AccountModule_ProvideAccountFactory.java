package com.braririx.app.di.account;

import com.braririx.app.model.account.AccountInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_ProvideAccountFactory implements Factory<AccountInfo> {
  private final AccountModule module;

  public AccountModule_ProvideAccountFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public AccountInfo get() {
    // If provideAccount returns null, this throws a NullPointerException with the message below
    // instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideAccount(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountInfo> create(AccountModule module) {
    return new AccountModule_ProvideAccountFactory(module);
  }
}
