/*
 * Supplies the String returned by AccountModule.provideShortLink() on each get() call and rejects
 * a null result with a NullPointerException. The module method takes no arguments, so only the
 * module instance is stored.
 */
package com.braririx.app.di.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_ProvideShortLinkFactory implements Factory<String> {
  private final AccountModule module;

  public AccountModule_ProvideShortLinkFactory(AccountModule module) {  
    this.module = module;
  }

  @Override
  public String get() {  
    return Preconditions.checkNotNull(module.provideShortLink(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AccountModule module) {  
    return new AccountModule_ProvideShortLinkFactory(module);
  }
}
