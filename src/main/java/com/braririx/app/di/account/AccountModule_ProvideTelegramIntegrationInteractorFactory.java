/*
 * Builds a TelegramIntegrationInteractor by resolving an Api, a StateHolderFactory and a
 * DependencyLifecycleManager from their providers and passing them to
 * AccountModule.provideTelegramIntegrationInteractor. The constructor and create only store
 * references. All the work happens in get(), which repeats the resolution on every call.
 */
package com.braririx.app.di.account;

import com.braririx.app.api.Api;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.interactors.telegramIntegration.TelegramIntegrationInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideTelegramIntegrationInteractorFactory implements Factory<TelegramIntegrationInteractor> {
  private final AccountModule module;

  private final Provider<Api> apiProvider;

  /**
   * Supplies the StateHolderFactory passed as the second module argument; the constructor and
   * create parameters carry this same field name.
   */
  private final Provider<StateHolderFactory> stateHolderFactorProvider;

  private final Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider;

  public AccountModule_ProvideTelegramIntegrationInteractorFactory(AccountModule module, Provider<Api> apiProvider, Provider<StateHolderFactory> stateHolderFactorProvider, Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {  
    this.module = module;
    this.apiProvider = apiProvider;
    this.stateHolderFactorProvider = stateHolderFactorProvider;
    this.dependencyLifecycleManagerProvider = dependencyLifecycleManagerProvider;
  }

  @Override
  public TelegramIntegrationInteractor get() {  
    // The three providers are queried in argument order before the module runs. If one of them
    // throws, the later ones are not resolved. A null interactor from the module raises
    // NullPointerException here.
    return Preconditions.checkNotNull(module.provideTelegramIntegrationInteractor(apiProvider.get(), stateHolderFactorProvider.get(), dependencyLifecycleManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TelegramIntegrationInteractor> create(AccountModule module, Provider<Api> apiProvider, Provider<StateHolderFactory> stateHolderFactorProvider, Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {  
    return new AccountModule_ProvideTelegramIntegrationInteractorFactory(module, apiProvider, stateHolderFactorProvider, dependencyLifecycleManagerProvider);
  }
}
