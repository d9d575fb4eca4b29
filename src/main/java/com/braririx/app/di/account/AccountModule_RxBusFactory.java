/*
 * Hands out the RxBus returned by AccountModule.rxBus() on each get() call. It needs no other
 * dependencies and throws NullPointerException if the module returns null.
 */
package com.braririx.app.di.account;

import com.torbelia.rxbus.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_RxBusFactory implements Factory<RxBus> {
  private final AccountModule module;

  public AccountModule_RxBusFactory(AccountModule module) {  
    this.module = module;
  }

  @Override
  public RxBus get() {  
    return Preconditions.checkNotNull(module.rxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxBus> create(AccountModule module) {  
    return new AccountModule_RxBusFactory(module);
  }
}
