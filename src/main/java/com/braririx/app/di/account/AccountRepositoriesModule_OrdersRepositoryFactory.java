/*
 * Supplies an OrdersRepository by calling AccountRepositoriesModule.ordersRepository() on every
 * get(). The call takes no dependencies, and a null return is turned into a NullPointerException.
 */
package com.braririx.app.di.account;

import com.braririx.app.repositories.OrdersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoriesModule_OrdersRepositoryFactory implements Factory<OrdersRepository> {
  private final AccountRepositoriesModule module;

  public AccountRepositoriesModule_OrdersRepositoryFactory(AccountRepositoriesModule module) {  
    this.module = module;
  }

  @Override
  public OrdersRepository get() {  
    return Preconditions.checkNotNull(module.ordersRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrdersRepository> create(AccountRepositoriesModule module) {  
    return new AccountRepositoriesModule_OrdersRepositoryFactory(module);
  }
}
