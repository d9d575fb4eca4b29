/*
 * Supplies an AccountsBundleStateStorage from AppRepositoriesModule.provideAccountsBundleStorage,
 * a method that needs no inputs. Nothing is cached here: each get() invokes the module again, and
 * a null result ends in a NullPointerException instead of being handed out.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.AccountsBundleStateStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideAccountsBundleStorageFactory implements Factory<AccountsBundleStateStorage> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideAccountsBundleStorageFactory(AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public AccountsBundleStateStorage get() {
    return Preconditions.checkNotNull(
        module.provideAccountsBundleStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountsBundleStateStorage> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideAccountsBundleStorageFactory(module);
  }
}
