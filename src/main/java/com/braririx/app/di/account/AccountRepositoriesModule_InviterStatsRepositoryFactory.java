/*
 * Supplies an InviterStatsRepository from AccountRepositoriesModule.inviterStatsRepository(),
 * which needs no arguments, so only the module is stored.
 */
package com.braririx.app.di.account;

import com.braririx.app.repositories.InviterStatsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoriesModule_InviterStatsRepositoryFactory implements Factory<InviterStatsRepository> {
  private final AccountRepositoriesModule module;

  public AccountRepositoriesModule_InviterStatsRepositoryFactory(AccountRepositoriesModule module) {  
    this.module = module;
  }

  @Override
  public InviterStatsRepository get() {  
    // Each get() calls the module again. A null result is rejected with NullPointerException
    // instead of being injected.
    return Preconditions.checkNotNull(module.inviterStatsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InviterStatsRepository> create(AccountRepositoriesModule module) {  
    return new AccountRepositoriesModule_InviterStatsRepositoryFactory(module);
  }
}
