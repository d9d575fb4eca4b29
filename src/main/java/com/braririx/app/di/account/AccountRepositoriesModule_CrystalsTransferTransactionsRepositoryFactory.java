/*
 * Supplies a CrystalsTransferTransactionsRepository by calling
 * AccountRepositoriesModule.crystalsTransferTransactionsRepository(). That method takes no
 * arguments, so the factory stores only the module.
 */
package com.braririx.app.di.account;

import com.braririx.app.repositories.CrystalsTransferTransactionsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoriesModule_CrystalsTransferTransactionsRepositoryFactory implements Factory<CrystalsTransferTransactionsRepository> {
  private final AccountRepositoriesModule module;

  public AccountRepositoriesModule_CrystalsTransferTransactionsRepositoryFactory(AccountRepositoriesModule module) {  
    this.module = module;
  }

  @Override
  public CrystalsTransferTransactionsRepository get() {  
    // The module is called on every get(). A null return becomes a NullPointerException with the
    // message below and never reaches the injection site.
    return Preconditions.checkNotNull(module.crystalsTransferTransactionsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrystalsTransferTransactionsRepository> create(AccountRepositoriesModule module) {  
    return new AccountRepositoriesModule_CrystalsTransferTransactionsRepositoryFactory(module);
  }
}
