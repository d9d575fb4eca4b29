/*
 * Builds an account API factory from the shared API factory and a namespace string, resolving both
 * providers anew on every get().
 */
package com.braririx.app.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountApiFactory_Factory implements Factory<AccountApiFactory> {
  private final Provider<ApiFactory> apiFactoryProvider;

  /**
   * The namespace is a plain String, so any String binding reaching this provider is accepted
   * without validation.
   */
  private final Provider<String> namespaceProvider;

  public AccountApiFactory_Factory(Provider<ApiFactory> apiFactoryProvider, Provider<String> namespaceProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.namespaceProvider = namespaceProvider;
  }

  @Override
  public AccountApiFactory get() {
    // Each call yields a new instance; the API factory is requested before the namespace.
    return new AccountApiFactory(apiFactoryProvider.get(), namespaceProvider.get());
  }

  public static Factory<AccountApiFactory> create(Provider<ApiFactory> apiFactoryProvider, Provider<String> namespaceProvider) {
    return new AccountApiFactory_Factory(apiFactoryProvider, namespaceProvider);
  }
}
