/*
 * Builds UpdateAccountsBundleInteractorImpl instances for the Dagger graph from five providers
 * held by reference. The constructor or the static create method stores the providers. Each call
 * to get pulls one value from every provider in constructor order and passes them to a new
 * interactor, so no interactor is cached here.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.interactors.operation.DropAccountDataOperation;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAccountsBundleInteractorImpl_Factory implements Factory<UpdateAccountsBundleInteractorImpl> {
  private final Provider<AppAccountsBundleStateRepository> accountsBundleRepositoryProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<DropAccountDataOperation> dropAccountDataOperationProvider;

  private final Provider<Api> apiProvider;

  public UpdateAccountsBundleInteractorImpl_Factory(
      Provider<AppAccountsBundleStateRepository> accountsBundleRepositoryProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DropAccountDataOperation> dropAccountDataOperationProvider,
      Provider<Api> apiProvider) {
    this.accountsBundleRepositoryProvider = accountsBundleRepositoryProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.dropAccountDataOperationProvider = dropAccountDataOperationProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Every call returns a distinct interactor. Whether the repositories, schedulers, operation and
   * Api behind it are shared across calls depends only on the providers passed in, since each
   * provider's get runs again here.
   */
  @Override
  public UpdateAccountsBundleInteractorImpl get() {
    return new UpdateAccountsBundleInteractorImpl(
        accountsBundleRepositoryProvider.get(),
        accountsRepositoryProvider.get(),
        schedulersProvider.get(),
        dropAccountDataOperationProvider.get(),
        apiProvider.get());
  }

  /**
   * Same as calling the constructor directly. No argument is checked, so a null provider fails
   * with a NullPointerException only when get first runs.
   */
  public static Factory<UpdateAccountsBundleInteractorImpl> create(
      Provider<AppAccountsBundleStateRepository> accountsBundleRepositoryProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DropAccountDataOperation> dropAccountDataOperationProvider,
      Provider<Api> apiProvider) {
    return new UpdateAccountsBundleInteractorImpl_Factory(accountsBundleRepositoryProvider, accountsRepositoryProvider, schedulersProvider, dropAccountDataOperationProvider, apiProvider);
  }
}
