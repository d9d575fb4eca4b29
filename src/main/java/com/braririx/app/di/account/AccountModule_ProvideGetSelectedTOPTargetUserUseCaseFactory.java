/*
 * Assembles a GetSelectedTOPTargetUserUseCase from five dependencies: the account info, the
 * Instagram repository, the accounts bundle state repository, the selected user IID use case and
 * the selected TOP user language use case. Each call to get pulls one value from each provider in
 * that order and forwards them to AccountModule.provideGetSelectedTOPTargetUserUseCase. Three
 * other factories in this package take this use case type as an input: the available languages,
 * selected target user and user language interactor factories. Which provider actually feeds them
 * is decided by whoever constructs those factories.
 */
package com.braririx.app.di.account;

import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPUserLanguageUseCase;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.repositories.InstagramRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideGetSelectedTOPTargetUserUseCaseFactory implements Factory<GetSelectedTOPTargetUserUseCase> {
  private final AccountModule module;

  // Account for which the use case is built. Its value is read fresh on every get, so any reuse of
  // one instance depends on this provider.
  private final Provider<AccountInfo> accountProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  private final Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider;

  private final Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider;

  private final Provider<GetSelectedTOPUserLanguageUseCase> getSelectedTOPUserLanguageUseCaseProvider;

  public AccountModule_ProvideGetSelectedTOPTargetUserUseCaseFactory(AccountModule module,
      Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider,
      Provider<GetSelectedTOPUserLanguageUseCase> getSelectedTOPUserLanguageUseCaseProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
    this.accountsBundleStateRepositoryProvider = accountsBundleStateRepositoryProvider;
    this.getSelectedUserIIDUseCaseProvider = getSelectedUserIIDUseCaseProvider;
    this.getSelectedTOPUserLanguageUseCaseProvider = getSelectedTOPUserLanguageUseCaseProvider;
  }

  @Override
  public GetSelectedTOPTargetUserUseCase get() {
    // Every provider's get runs before the module method is entered, so an exception from any of
    // them stops construction. A null result from the module becomes a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideGetSelectedTOPTargetUserUseCase(accountProvider.get(), instagramRepositoryProvider.get(), accountsBundleStateRepositoryProvider.get(), getSelectedUserIIDUseCaseProvider.get(), getSelectedTOPUserLanguageUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetSelectedTOPTargetUserUseCase> create(AccountModule module,
      Provider<AccountInfo> accountProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<GetSelectedUserIIDUseCase> getSelectedUserIIDUseCaseProvider,
      Provider<GetSelectedTOPUserLanguageUseCase> getSelectedTOPUserLanguageUseCaseProvider) {
    return new AccountModule_ProvideGetSelectedTOPTargetUserUseCaseFactory(module, accountProvider, instagramRepositoryProvider, accountsBundleStateRepositoryProvider, getSelectedUserIIDUseCaseProvider, getSelectedTOPUserLanguageUseCaseProvider);
  }
}
