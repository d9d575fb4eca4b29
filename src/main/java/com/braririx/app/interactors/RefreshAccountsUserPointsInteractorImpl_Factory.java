/*
 * Supplies RefreshAccountsUserPointsInteractorImpl instances for Dagger from providers of the
 * accounts repository, an ApiFactory, the error handler, a UserPointsStorageFactory and
 * schedulers. It hands the interactor factories for both the API and the points storage, not
 * single instances of either. Providers are stored at construction and only resolved in get(),
 * which returns a new interactor on every call.
 */
package com.braririx.app.interactors;

import com.braririx.app.factories.ApiFactory;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshAccountsUserPointsInteractorImpl_Factory implements Factory<RefreshAccountsUserPointsInteractorImpl> {
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Providers are kept without null checks or resolution, so building this factory has no side
   * effects on the dependencies.
   */
  public RefreshAccountsUserPointsInteractorImpl_Factory(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<ApiFactory> apiFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.userPointsStorageFactoryProvider = userPointsStorageFactoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public RefreshAccountsUserPointsInteractorImpl get() {
    // The five values are obtained left to right in the constructor's parameter order; an
    // exception from any provider aborts creation before the interactor exists.
    return new RefreshAccountsUserPointsInteractorImpl(accountsRepositoryProvider.get(), apiFactoryProvider.get(), errorsHandlerProvider.get(), userPointsStorageFactoryProvider.get(), schedulersProvider.get());
  }

  public static Factory<RefreshAccountsUserPointsInteractorImpl> create(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<ApiFactory> apiFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new RefreshAccountsUserPointsInteractorImpl_Factory(accountsRepositoryProvider, apiFactoryProvider, errorsHandlerProvider, userPointsStorageFactoryProvider, schedulersProvider);
  }
}
