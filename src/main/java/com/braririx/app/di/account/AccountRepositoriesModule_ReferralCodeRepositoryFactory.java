/*
 * Supplies a ReferralCodeRepository by resolving an AccountInfo and passing it to
 * AccountRepositoriesModule.referralCodeRepository. The constructor or create stores the provider,
 * and it is only queried inside get(), so each call uses the AccountInfo the graph supplies at
 * that moment. A null repository from the module throws NullPointerException.
 */
package com.braririx.app.di.account;

import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.ReferralCodeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRepositoriesModule_ReferralCodeRepositoryFactory implements Factory<ReferralCodeRepository> {
  private final AccountRepositoriesModule module;

  private final Provider<AccountInfo> accountProvider;

  public AccountRepositoriesModule_ReferralCodeRepositoryFactory(AccountRepositoriesModule module, Provider<AccountInfo> accountProvider) {  
    this.module = module;
    this.accountProvider = accountProvider;
  }

  @Override
  public ReferralCodeRepository get() {  
    return Preconditions.checkNotNull(module.referralCodeRepository(accountProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReferralCodeRepository> create(AccountRepositoriesModule module, Provider<AccountInfo> accountProvider) {  
    return new AccountRepositoriesModule_ReferralCodeRepositoryFactory(module, accountProvider);
  }
}
