package com.braririx.app.di.account;

import com.braririx.app.di.DependencyLifecycleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_ProvideDependencyLifecycleManagerFactory implements Factory<DependencyLifecycleManager> {
  private final AccountModule module;

  public AccountModule_ProvideDependencyLifecycleManagerFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public DependencyLifecycleManager get() {
    // A null from provideDependencyLifecycleManager throws here. Whether each call gives a new
    // instance is up to the module.
    return Preconditions.checkNotNull(
        module.provideDependencyLifecycleManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DependencyLifecycleManager> create(AccountModule module) {
    return new AccountModule_ProvideDependencyLifecycleManagerFactory(module);
  }
}
