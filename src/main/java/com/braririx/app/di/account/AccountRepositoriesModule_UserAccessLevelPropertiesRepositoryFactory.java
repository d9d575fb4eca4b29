/*
 * Supplies the account graph with a UserAccessLevelPropertiesRepository by delegating to
 * AccountRepositoriesModule. create builds the factory, and each get call asks the module again,
 * since nothing is cached here.
 */
package com.braririx.app.di.account;

import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoriesModule_UserAccessLevelPropertiesRepositoryFactory implements Factory<UserAccessLevelPropertiesRepository> {
  private final AccountRepositoriesModule module;

  public AccountRepositoriesModule_UserAccessLevelPropertiesRepositoryFactory(
      AccountRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public UserAccessLevelPropertiesRepository get() {
    // A null from the module method throws NullPointerException with this message, so null never
    // enters the graph.
    return Preconditions.checkNotNull(
        module.userAccessLevelPropertiesRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAccessLevelPropertiesRepository> create(AccountRepositoriesModule module) {
    return new AccountRepositoriesModule_UserAccessLevelPropertiesRepositoryFactory(module);
  }
}
