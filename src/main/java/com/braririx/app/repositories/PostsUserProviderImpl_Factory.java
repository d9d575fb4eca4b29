/*
 * Dagger factory that builds a PostsUserProviderImpl from an AccountInfo provider. create() wraps
 * the provider, and get() constructs a new instance on every call.
 */
package com.braririx.app.repositories;

import com.braririx.app.model.account.AccountInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostsUserProviderImpl_Factory implements Factory<PostsUserProviderImpl> {
  private final Provider<AccountInfo> accountProvider;

  public PostsUserProviderImpl_Factory(Provider<AccountInfo> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public PostsUserProviderImpl get() {
    // AccountInfo is read at each get(), so a new instance holds the account the provider returns
    // at that moment.
    return new PostsUserProviderImpl(accountProvider.get());
  }

  public static Factory<PostsUserProviderImpl> create(Provider<AccountInfo> accountProvider) {
    return new PostsUserProviderImpl_Factory(accountProvider);
  }
}
