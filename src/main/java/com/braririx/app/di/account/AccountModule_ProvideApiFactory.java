package com.braririx.app.di.account;

import com.braririx.app.api.Api;
import com.braririx.app.factories.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideApiFactory implements Factory<Api> {
  private final AccountModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<String> namespaceProvider;

  public AccountModule_ProvideApiFactory(AccountModule module, Provider<ApiFactory> apiFactoryProvider, Provider<String> namespaceProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
    this.namespaceProvider = namespaceProvider;
  }

  @Override
  public Api get() {
    // Calls module.provideApi on every get(), with the current factory and namespace. A null
    // result throws instead of being injected.
    return Preconditions.checkNotNull(
        module.provideApi(apiFactoryProvider.get(), namespaceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Api> create(AccountModule module, Provider<ApiFactory> apiFactoryProvider, Provider<String> namespaceProvider) {
    return new AccountModule_ProvideApiFactory(module, apiFactoryProvider, namespaceProvider);
  }
}
