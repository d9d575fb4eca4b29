/*
 * Supplies SelectTOPTargetUserInteractor by calling
 * AccountModule.provideSelectTOPTargetUserInteractor with four inputs: the account info, a
 * CoroutinesPoolsProvider, the Instagram repository and a SchedulersProvider. Both a coroutine
 * pools provider and a schedulers provider are handed over, and which one is used for which work
 * is left to the module and the interactor. Every get call repeats the provider lookups and the
 * module call.
 */
package com.braririx.app.di.account;

import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.interactors.top.SelectTOPTargetUserInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideSelectTOPTargetUserInteractorFactory implements Factory<SelectTOPTargetUserInteractor> {
  private final AccountModule module;

  private final Provider<AccountInfo> accountProvider;

  // Taken in second position by both the constructor and create, right after the account provider.
  private final Provider<CoroutinesPoolsProvider> poolsProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AccountModule_ProvideSelectTOPTargetUserInteractorFactory(AccountModule module,
      Provider<AccountInfo> accountProvider, Provider<CoroutinesPoolsProvider> poolsProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.poolsProvider = poolsProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public SelectTOPTargetUserInteractor get() {
    // Arguments are pulled in declaration order. A null from the module raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSelectTOPTargetUserInteractor(accountProvider.get(), poolsProvider.get(), instagramRepositoryProvider.get(), schedulersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectTOPTargetUserInteractor> create(AccountModule module,
      Provider<AccountInfo> accountProvider, Provider<CoroutinesPoolsProvider> poolsProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AccountModule_ProvideSelectTOPTargetUserInteractorFactory(module, accountProvider, poolsProvider, instagramRepositoryProvider, schedulersProvider);
  }
}
