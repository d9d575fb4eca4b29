/*
 * Supplies SetRelationUseCase objects to Dagger from providers of the account info and the
 * Instagram repository. The providers are stored unchanged and are read only in get(), once per
 * call.
 */
package com.braririx.app.interactors.instagram.useCases;

import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetRelationUseCase_Factory implements Factory<SetRelationUseCase> {
  private final Provider<AccountInfo> accountProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  public SetRelationUseCase_Factory(
      Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    this.accountProvider = accountProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
  }

  @Override
  public SetRelationUseCase get() {
    // Every call creates a separate use case. The account is passed before the repository,
    // matching the constructor, and swapping them would not compile because the types differ.
    return new SetRelationUseCase(accountProvider.get(), instagramRepositoryProvider.get());
  }

  public static Factory<SetRelationUseCase> create(
      Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    return new SetRelationUseCase_Factory(accountProvider, instagramRepositoryProvider);
  }
}
