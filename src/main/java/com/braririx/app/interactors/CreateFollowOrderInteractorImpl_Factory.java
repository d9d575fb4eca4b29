/*
 * Builds CreateFollowOrderInteractorImpl objects for Dagger from five providers: schedulers, the
 * Api, the errors handler, the orders repository and the user points repository. Construction and
 * create() only store the providers. get() resolves each one and calls the interactor constructor
 * with them in a fixed order, producing a new interactor on every call. Whether several
 * interactors share one orders or points repository depends on what those providers return.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.OrdersRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateFollowOrderInteractorImpl_Factory
    implements Factory<CreateFollowOrderInteractorImpl> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  /**
   * Provider for the orders repository, given to the interactor as its fourth constructor
   * argument.
   */
  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  public CreateFollowOrderInteractorImpl_Factory(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Api> apiProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider) {
    // Each final field is set exactly once here; no dependency is created at this point.
    this.schedulersProvider = schedulersProvider;
    this.apiProvider = apiProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
  }

  @Override
  public CreateFollowOrderInteractorImpl get() {
    // All five providers are queried on every call, so each interactor receives whatever the
    // providers return at that moment.
    return new CreateFollowOrderInteractorImpl(
        schedulersProvider.get(),
        apiProvider.get(),
        errorsHandlerProvider.get(),
        ordersRepositoryProvider.get(),
        userPointsRepositoryProvider.get());
  }

  /**
   * Static creation path equal to the constructor, returning the factory through its Factory type.
   */
  public static Factory<CreateFollowOrderInteractorImpl> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Api> apiProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider) {
    return new CreateFollowOrderInteractorImpl_Factory(
        schedulersProvider,
        apiProvider,
        errorsHandlerProvider,
        ordersRepositoryProvider,
        userPointsRepositoryProvider);
  }
}
