/*
 * Produces a FollowerEntityDao by handing a Context and a String namespace to
 * AccountStorageModule.provideFollowersEntityDAO. The providers are stored at construction and
 * queried only when get runs, so creating the factory triggers no lookups.
 */
package com.braririx.app.di.account;

import android.content.Context;

import com.braririx.app.storages.test.FollowerEntityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountStorageModule_ProvideFollowersEntityDAOFactory implements Factory<FollowerEntityDao> {
  private final AccountStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> namespaceProvider;

  public AccountStorageModule_ProvideFollowersEntityDAOFactory(AccountStorageModule module,
      Provider<Context> contextProvider, Provider<String> namespaceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.namespaceProvider = namespaceProvider;
  }

  @Override
  public FollowerEntityDao get() {
    // Each get fetches both inputs again and calls the module once. The non-null check turns a
    // null DAO into NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFollowersEntityDAO(contextProvider.get(), namespaceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FollowerEntityDao> create(AccountStorageModule module,
      Provider<Context> contextProvider, Provider<String> namespaceProvider) {
    return new AccountStorageModule_ProvideFollowersEntityDAOFactory(module, contextProvider, namespaceProvider);
  }
}
