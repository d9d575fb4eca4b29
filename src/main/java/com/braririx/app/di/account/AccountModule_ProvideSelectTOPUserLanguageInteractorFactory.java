/*
 * Builds a SelectTOPUserLanguageInteractor from a SelectTOPUserLanguageUseCase and a
 * GetSelectedTOPTargetUserUseCase by way of AccountModule.provideSelectTOPUserLanguageInteractor.
 * The second input has the same type that the GetSelectedTOPTargetUserUseCase factory in this
 * package produces. Each get reads both providers, the selection use case first, and calls the
 * module again.
 */
package com.braririx.app.di.account;

import com.braririx.app.interactors.top.SelectTOPUserLanguageInteractor;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase;
import com.braririx.app.interactors.top.useCases.SelectTOPUserLanguageUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideSelectTOPUserLanguageInteractorFactory implements Factory<SelectTOPUserLanguageInteractor> {
  private final AccountModule module;

  private final Provider<SelectTOPUserLanguageUseCase> selectTOPUserLanguageUseCaseProvider;

  private final Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider;

  public AccountModule_ProvideSelectTOPUserLanguageInteractorFactory(AccountModule module,
      Provider<SelectTOPUserLanguageUseCase> selectTOPUserLanguageUseCaseProvider,
      Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider) {
    this.module = module;
    this.selectTOPUserLanguageUseCaseProvider = selectTOPUserLanguageUseCaseProvider;
    this.getSelectedTOPTargetUserUseCaseProvider = getSelectedTOPTargetUserUseCaseProvider;
  }

  @Override
  public SelectTOPUserLanguageInteractor get() {
    // A null result from the module stops here with a NullPointerException and this message rather
    // than being returned.
    return Preconditions.checkNotNull(module.provideSelectTOPUserLanguageInteractor(selectTOPUserLanguageUseCaseProvider.get(), getSelectedTOPTargetUserUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Static counterpart to the constructor, taking the same three arguments in the same order.
  public static Factory<SelectTOPUserLanguageInteractor> create(AccountModule module,
      Provider<SelectTOPUserLanguageUseCase> selectTOPUserLanguageUseCaseProvider,
      Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider) {
    return new AccountModule_ProvideSelectTOPUserLanguageInteractorFactory(module, selectTOPUserLanguageUseCaseProvider, getSelectedTOPTargetUserUseCaseProvider);
  }
}
