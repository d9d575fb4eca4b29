/*
 * Provides a LoadStoryBoardInteractor built by AccountModule.provideLoadStoryBoardInteractor from
 * the Api value its provider returns. get repeats this on every call rather than keeping an
 * instance.
 */
package com.braririx.app.di.account;

import com.braririx.app.api.Api;
import com.braririx.app.interactors.profile.LoadStoryBoardInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideLoadStoryBoardInteractorFactory implements Factory<LoadStoryBoardInteractor> {
  private final AccountModule module;

  private final Provider<Api> apiProvider;

  public AccountModule_ProvideLoadStoryBoardInteractorFactory(AccountModule module,
      Provider<Api> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public LoadStoryBoardInteractor get() {
    // The Api is fetched first. If the module then returns null, checkNotNull throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideLoadStoryBoardInteractor(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoadStoryBoardInteractor> create(AccountModule module,
      Provider<Api> apiProvider) {
    return new AccountModule_ProvideLoadStoryBoardInteractorFactory(module, apiProvider);
  }
}
