/*
 * Provides a GetUserPointsInteractor by handing the current UserPointsRepository from its provider
 * to AccountModule.provideGetUserPointsInteractor on each get call, with no caching in between.
 */
package com.braririx.app.di.account;

import com.braririx.app.interactors.GetUserPointsInteractor;
import com.braririx.app.repositories.UserPointsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideGetUserPointsInteractorFactory implements Factory<GetUserPointsInteractor> {
  private final AccountModule module;

  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  public AccountModule_ProvideGetUserPointsInteractorFactory(AccountModule module,
      Provider<UserPointsRepository> userPointsRepositoryProvider) {
    this.module = module;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
  }

  @Override
  public GetUserPointsInteractor get() {
    // Rejects a null module result with a NullPointerException carrying this message, so callers
    // never receive null from this factory.
    return Preconditions.checkNotNull(module.provideGetUserPointsInteractor(userPointsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Static counterpart to the constructor, taking the same module and repository provider.
  public static Factory<GetUserPointsInteractor> create(AccountModule module,
      Provider<UserPointsRepository> userPointsRepositoryProvider) {
    return new AccountModule_ProvideGetUserPointsInteractorFactory(module, userPointsRepositoryProvider);
  }
}
