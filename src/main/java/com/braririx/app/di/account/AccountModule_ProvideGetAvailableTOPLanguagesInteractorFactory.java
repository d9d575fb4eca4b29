/*
 * Builds a GetAvailableTOPLanguagesInteractor by delegating to
 * AccountModule.provideGetAvailableTOPLanguagesInteractor. The constructor, or the static create,
 * only stores the module and three providers. Each call to get asks every provider for a value, in
 * the order schedulers, default languages repository, selected target user use case, and hands
 * them to the module method. No instance is cached here, so every get call reaches the module
 * again.
 */
package com.braririx.app.di.account;

import com.braririx.app.interactors.top.GetAvailableTOPLanguagesInteractor;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase;
import com.braririx.app.repositories.top.DefaultTOPLanguagesRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideGetAvailableTOPLanguagesInteractorFactory implements Factory<GetAvailableTOPLanguagesInteractor> {
  private final AccountModule module;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<DefaultTOPLanguagesRepository> defaultTOPLanguagesRepositoryProvider;

  private final Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider;

  public AccountModule_ProvideGetAvailableTOPLanguagesInteractorFactory(AccountModule module,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DefaultTOPLanguagesRepository> defaultTOPLanguagesRepositoryProvider,
      Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider) {
    this.module = module;
    this.schedulersProvider = schedulersProvider;
    this.defaultTOPLanguagesRepositoryProvider = defaultTOPLanguagesRepositoryProvider;
    this.getSelectedTOPTargetUserUseCaseProvider = getSelectedTOPTargetUserUseCaseProvider;
  }

  @Override
  public GetAvailableTOPLanguagesInteractor get() {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with this message instead of handing null to the caller. An exception from any provider
    // propagates from get unchanged.
    return Preconditions.checkNotNull(module.provideGetAvailableTOPLanguagesInteractor(schedulersProvider.get(), defaultTOPLanguagesRepositoryProvider.get(), getSelectedTOPTargetUserUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Static equivalent of the constructor, taking the same four arguments in the same order without
  // any extra checks.
  public static Factory<GetAvailableTOPLanguagesInteractor> create(AccountModule module,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DefaultTOPLanguagesRepository> defaultTOPLanguagesRepositoryProvider,
      Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider) {
    return new AccountModule_ProvideGetAvailableTOPLanguagesInteractorFactory(module, schedulersProvider, defaultTOPLanguagesRepositoryProvider, getSelectedTOPTargetUserUseCaseProvider);
  }
}
