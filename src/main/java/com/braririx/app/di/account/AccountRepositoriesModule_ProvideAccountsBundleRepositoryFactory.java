/*
 * Builds an AccountsBundleStateRepository by resolving an Api and an
 * AppAccountsBundleStateRepository and passing both to
 * AccountRepositoriesModule.provideAccountsBundleRepository. The constructor and create only store
 * references. Each get() call resolves both providers, invokes the module and rejects a null
 * result with NullPointerException.
 */
package com.braririx.app.di.account;

import com.braririx.app.api.Api;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRepositoriesModule_ProvideAccountsBundleRepositoryFactory implements Factory<AccountsBundleStateRepository> {
  private final AccountRepositoriesModule module;

  private final Provider<Api> apiProvider;

  /**
   * Supplies the AppAccountsBundleStateRepository given as the module method's second argument,
   * after the Api.
   */
  private final Provider<AppAccountsBundleStateRepository> delegateProvider;

  public AccountRepositoriesModule_ProvideAccountsBundleRepositoryFactory(AccountRepositoriesModule module, Provider<Api> apiProvider, Provider<AppAccountsBundleStateRepository> delegateProvider) {  
    this.module = module;
    this.apiProvider = apiProvider;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public AccountsBundleStateRepository get() {  
    // Api is resolved before the delegate, in the module's parameter order; if resolving the Api
    // throws, the delegate is never requested.
    return Preconditions.checkNotNull(module.provideAccountsBundleRepository(apiProvider.get(), delegateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountsBundleStateRepository> create(AccountRepositoriesModule module, Provider<Api> apiProvider, Provider<AppAccountsBundleStateRepository> delegateProvider) {  
    return new AccountRepositoriesModule_ProvideAccountsBundleRepositoryFactory(module, apiProvider, delegateProvider);
  }
}
