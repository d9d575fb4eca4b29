/*
 * Supplies SetSelectedUserIIDUseCase objects to Dagger from providers of the account info and the
 * Instagram repository. The constructor only stores them, and get() turns them into a new use case
 * on each call.
 */
package com.braririx.app.interactors.instagram.useCases;

import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetSelectedUserIIDUseCase_Factory implements Factory<SetSelectedUserIIDUseCase> {
  private final Provider<AccountInfo> accountProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  public SetSelectedUserIIDUseCase_Factory(
      Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    this.accountProvider = accountProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
  }

  @Override
  public SetSelectedUserIIDUseCase get() {
    // The account value goes first and the repository second. A provider that throws or is null
    // makes this call fail, not the factory's construction.
    return new SetSelectedUserIIDUseCase(accountProvider.get(), instagramRepositoryProvider.get());
  }

  public static Factory<SetSelectedUserIIDUseCase> create(
      Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    // Equivalent to calling the constructor directly, but returned as the Factory interface type.
    return new SetSelectedUserIIDUseCase_Factory(
        accountProvider, instagramRepositoryProvider);
  }
}
