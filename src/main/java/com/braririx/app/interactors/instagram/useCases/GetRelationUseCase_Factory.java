/*
 * Supplies GetRelationUseCase objects to Dagger. The factory keeps one provider for the account
 * info and one for the Instagram repository, and get() asks each for a value and passes both to
 * the use case constructor.
 */
package com.braririx.app.interactors.instagram.useCases;

import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRelationUseCase_Factory implements Factory<GetRelationUseCase> {
  private final Provider<AccountInfo> accountProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  public GetRelationUseCase_Factory(
      Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    this.accountProvider = accountProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
  }

  @Override
  public GetRelationUseCase get() {
    // Argument order must match the GetRelationUseCase constructor, account first and repository
    // second. Each call returns a new use case, and neither provider is read before this point.
    return new GetRelationUseCase(accountProvider.get(), instagramRepositoryProvider.get());
  }

  public static Factory<GetRelationUseCase> create(
      Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    return new GetRelationUseCase_Factory(accountProvider, instagramRepositoryProvider);
  }
}
