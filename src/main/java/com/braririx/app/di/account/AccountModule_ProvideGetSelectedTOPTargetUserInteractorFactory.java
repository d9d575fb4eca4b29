/*
 * Supplies GetSelectedTOPTargetUserInteractor by passing the current values of a
 * GetSelectedTOPTargetUserUseCase provider and a SchedulersProvider provider to
 * AccountModule.provideGetSelectedTOPTargetUserInteractor. Construction only stores references,
 * and all the work happens in get, which runs again on every call.
 */
package com.braririx.app.di.account;

import com.braririx.app.interactors.top.GetSelectedTOPTargetUserInteractor;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideGetSelectedTOPTargetUserInteractorFactory implements Factory<GetSelectedTOPTargetUserInteractor> {
  private final AccountModule module;

  private final Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  // Arguments are stored as given with no null checks, so a null provider only fails later, when
  // get dereferences it.
  public AccountModule_ProvideGetSelectedTOPTargetUserInteractorFactory(AccountModule module,
      Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.getSelectedTOPTargetUserUseCaseProvider = getSelectedTOPTargetUserUseCaseProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public GetSelectedTOPTargetUserInteractor get() {
    // The use case is fetched before the schedulers, matching the module method's parameter order.
    // A null result from the module raises a NullPointerException with the given message.
    return Preconditions.checkNotNull(module.provideGetSelectedTOPTargetUserInteractor(getSelectedTOPTargetUserUseCaseProvider.get(), schedulersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetSelectedTOPTargetUserInteractor> create(AccountModule module,
      Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AccountModule_ProvideGetSelectedTOPTargetUserInteractorFactory(module, getSelectedTOPTargetUserUseCaseProvider, schedulersProvider);
  }
}
