/*
 * Builds a PrepareCurrentAccountUseCaseImpl from an AccountsRepository provider and an
 * IComponentsManager provider. Both are resolved only when get() is called and are passed in that
 * order to a new instance on each call.
 */
package com.braririx.app.interactors.authorization.operations.prepareCurrentAccount;

import com.braririx.app.di.IComponentsManager;
import com.braririx.app.repositories.accounts.AccountsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrepareCurrentAccountUseCaseImpl_Factory implements Factory<PrepareCurrentAccountUseCaseImpl> {
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<IComponentsManager> componentManagerProvider;

  public PrepareCurrentAccountUseCaseImpl_Factory(Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<IComponentsManager> componentManagerProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.componentManagerProvider = componentManagerProvider;
  }

  @Override
  public PrepareCurrentAccountUseCaseImpl get() {
    // The repository provider is asked first, so if it throws, the components manager provider is
    // never consulted.
    return new PrepareCurrentAccountUseCaseImpl(accountsRepositoryProvider.get(), componentManagerProvider.get());
  }

  public static Factory<PrepareCurrentAccountUseCaseImpl> create(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<IComponentsManager> componentManagerProvider) {
    // Each call yields a separate factory over the same two providers.
    return new PrepareCurrentAccountUseCaseImpl_Factory(accountsRepositoryProvider, componentManagerProvider);
  }
}
