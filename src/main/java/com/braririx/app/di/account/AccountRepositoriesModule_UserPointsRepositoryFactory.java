/*
 * Supplies a UserPointsRepository from AccountRepositoriesModule. The factory holds only the
 * module, so every get call reruns userPointsRepository.
 */
package com.braririx.app.di.account;

import com.braririx.app.repositories.UserPointsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoriesModule_UserPointsRepositoryFactory implements Factory<UserPointsRepository> {
  private final AccountRepositoriesModule module;

  public AccountRepositoriesModule_UserPointsRepositoryFactory(AccountRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public UserPointsRepository get() {
    // Null results fail fast with NullPointerException and this message, because the binding is
    // not marked nullable.
    return Preconditions.checkNotNull(
        module.userPointsRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserPointsRepository> create(AccountRepositoriesModule module) {
    return new AccountRepositoriesModule_UserPointsRepositoryFactory(module);
  }
}
