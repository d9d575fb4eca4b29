/*
 * Supplies a ReferralSystemScreenStringsRepository from
 * AccountRepositoriesModule.provideReferralSystemScreenStringsRepository(). That method takes no
 * arguments, so the factory holds only the module.
 */
package com.braririx.app.di.account;

import com.braririx.app.repositories.ReferralSystemScreenStringsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactory implements Factory<ReferralSystemScreenStringsRepository> {
  private final AccountRepositoriesModule module;

  public AccountRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactory(AccountRepositoriesModule module) {  
    this.module = module;
  }

  @Override
  public ReferralSystemScreenStringsRepository get() {  
    // The module is called anew on every get(). A null return throws NullPointerException with the
    // message below and never reaches the caller.
    return Preconditions.checkNotNull(module.provideReferralSystemScreenStringsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReferralSystemScreenStringsRepository> create(AccountRepositoriesModule module) {  
    return new AccountRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactory(module);
  }
}
