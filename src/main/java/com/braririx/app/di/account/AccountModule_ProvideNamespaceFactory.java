/*
 * Supplies a String namespace taken solely from AccountModule.provideNamespace, with no other
 * inputs. Each get calls the module again, and a null result throws a NullPointerException.
 */
package com.braririx.app.di.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideNamespaceFactory implements Factory<String> {
  private final AccountModule module;

  public AccountModule_ProvideNamespaceFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(module.provideNamespace(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AccountModule module) {
    return new AccountModule_ProvideNamespaceFactory(module);
  }
}
