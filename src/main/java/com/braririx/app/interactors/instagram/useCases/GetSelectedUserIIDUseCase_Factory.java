/*
 * Supplies GetSelectedUserIIDUseCase objects to Dagger by holding providers for the account info
 * and the Instagram repository. Only get() reads them, so dependencies are resolved per request
 * rather than when the factory is built.
 */
package com.braririx.app.interactors.instagram.useCases;

import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSelectedUserIIDUseCase_Factory implements Factory<GetSelectedUserIIDUseCase> {
  private final Provider<AccountInfo> accountProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  public GetSelectedUserIIDUseCase_Factory(
      Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    this.accountProvider = accountProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
  }

  @Override
  public GetSelectedUserIIDUseCase get() {
    // A new use case comes back on every call. The account value must come first and the
    // repository second, matching the constructor's parameter order.
    return new GetSelectedUserIIDUseCase(accountProvider.get(), instagramRepositoryProvider.get());
  }

  public static Factory<GetSelectedUserIIDUseCase> create(
      Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    return new GetSelectedUserIIDUseCase_Factory(accountProvider, instagramRepositoryProvider);
  }
}
