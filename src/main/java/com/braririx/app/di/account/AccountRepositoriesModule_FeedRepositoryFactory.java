/*
 * Supplies a FeedRepository by calling AccountRepositoriesModule.feedRepository() on every get(),
 * with no other dependencies. If the module returns null, it throws NullPointerException with a
 * fixed message.
 */
package com.braririx.app.di.account;

import com.braririx.app.repositories.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoriesModule_FeedRepositoryFactory implements Factory<FeedRepository> {
  private final AccountRepositoriesModule module;

  public AccountRepositoriesModule_FeedRepositoryFactory(AccountRepositoriesModule module) {  
    this.module = module;
  }

  @Override
  public FeedRepository get() {  
    return Preconditions.checkNotNull(module.feedRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedRepository> create(AccountRepositoriesModule module) {  
    return new AccountRepositoriesModule_FeedRepositoryFactory(module);
  }
}
