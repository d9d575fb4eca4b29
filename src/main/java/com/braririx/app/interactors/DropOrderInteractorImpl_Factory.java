/*
 * Creates DropOrderInteractorImpl objects for Dagger from five providers: schedulers, the Api, the
 * user points repository, the orders repository and the errors handler. The constructor and
 * create() only keep the providers, and get() resolves them into a new interactor on each call. In
 * this factory the points repository precedes the orders repository, the reverse of the order used
 * for CreateFollowOrderInteractorImpl.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.OrdersRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DropOrderInteractorImpl_Factory
    implements Factory<DropOrderInteractorImpl> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<Api> apiProvider;

  /**
   * Provider for the user points repository, the interactor's third constructor argument.
   */
  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public DropOrderInteractorImpl_Factory(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Api> apiProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    // Providers are stored without null checks; a null one fails only when get() calls it.
    this.schedulersProvider = schedulersProvider;
    this.apiProvider = apiProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public DropOrderInteractorImpl get() {
    // Every call resolves all five providers afresh and builds a separate interactor from the
    // results.
    return new DropOrderInteractorImpl(
        schedulersProvider.get(),
        apiProvider.get(),
        userPointsRepositoryProvider.get(),
        ordersRepositoryProvider.get(),
        errorsHandlerProvider.get());
  }

  /**
   * Equivalent to the constructor; returns the new factory as the Factory interface.
   */
  public static Factory<DropOrderInteractorImpl> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Api> apiProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new DropOrderInteractorImpl_Factory(
        schedulersProvider,
        apiProvider,
        userPointsRepositoryProvider,
        ordersRepositoryProvider,
        errorsHandlerProvider);
  }
}
