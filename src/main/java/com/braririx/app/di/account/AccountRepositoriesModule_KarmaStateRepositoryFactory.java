/*
 * Supplies a KarmaStateRepository by calling the argument-free
 * AccountRepositoriesModule.karmaStateRepository() on every get(). A null return is turned into a
 * NullPointerException carrying a fixed message.
 */
package com.braririx.app.di.account;

import com.braririx.app.repositories.KarmaStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoriesModule_KarmaStateRepositoryFactory implements Factory<KarmaStateRepository> {
  private final AccountRepositoriesModule module;

  public AccountRepositoriesModule_KarmaStateRepositoryFactory(AccountRepositoriesModule module) {  
    this.module = module;
  }

  @Override
  public KarmaStateRepository get() {  
    return Preconditions.checkNotNull(module.karmaStateRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KarmaStateRepository> create(AccountRepositoriesModule module) {  
    return new AccountRepositoriesModule_KarmaStateRepositoryFactory(module);
  }
}
