/*
 * Produces an UpdateEntitiesUseCase by resolving an Api and an EntitiesUpdater and passing them to
 * AccountModule.provideUpdateEntitiesUseCase. Only get() does any work: it resolves both providers
 * on every call, in argument order, and throws NullPointerException if the module returns null.
 */
package com.braririx.app.di.account;

import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.interactors.useCases.UpdateEntitiesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideUpdateEntitiesUseCaseFactory implements Factory<UpdateEntitiesUseCase> {
  private final AccountModule module;

  private final Provider<Api> apiProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  /**
   * Stores the module and both providers without calling them, so constructing the factory
   * resolves nothing from the graph.
   */
  public AccountModule_ProvideUpdateEntitiesUseCaseFactory(AccountModule module, Provider<Api> apiProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider) {  
    this.module = module;
    this.apiProvider = apiProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
  }

  @Override
  public UpdateEntitiesUseCase get() {  
    return Preconditions.checkNotNull(module.provideUpdateEntitiesUseCase(apiProvider.get(), entitiesUpdaterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateEntitiesUseCase> create(AccountModule module, Provider<Api> apiProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider) {  
    return new AccountModule_ProvideUpdateEntitiesUseCaseFactory(module, apiProvider, entitiesUpdaterProvider);
  }
}
