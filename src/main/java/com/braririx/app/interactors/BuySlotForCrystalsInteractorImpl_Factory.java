/*
 * Creates BuySlotForCrystalsInteractorImpl objects for Dagger from four providers: the Api,
 * schedulers, the errors handler and an ApiResponseInterceptor. Construction and create() only
 * record the providers, and get() resolves all four and passes them to the interactor constructor
 * in a fixed order. Each get() call yields a distinct interactor.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.api.interceptors.ApiResponseInterceptor;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuySlotForCrystalsInteractorImpl_Factory
    implements Factory<BuySlotForCrystalsInteractorImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  /**
   * Provider for the response interceptor the interactor receives as its fourth constructor
   * argument.
   */
  private final Provider<ApiResponseInterceptor> apiResponseInterceptorProvider;

  public BuySlotForCrystalsInteractorImpl_Factory(
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<ApiResponseInterceptor> apiResponseInterceptorProvider) {
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.apiResponseInterceptorProvider = apiResponseInterceptorProvider;
  }

  @Override
  public BuySlotForCrystalsInteractorImpl get() {
    // All four providers are queried on every call, so any failure or null inside a provider
    // surfaces here rather than when the factory was made.
    return new BuySlotForCrystalsInteractorImpl(
        apiProvider.get(),
        schedulersProvider.get(),
        errorsHandlerProvider.get(),
        apiResponseInterceptorProvider.get());
  }

  /**
   * Returns a new factory wrapping the given providers, typed as the Factory interface.
   */
  public static Factory<BuySlotForCrystalsInteractorImpl> create(
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<ApiResponseInterceptor> apiResponseInterceptorProvider) {
    return new BuySlotForCrystalsInteractorImpl_Factory(
        apiProvider, schedulersProvider, errorsHandlerProvider, apiResponseInterceptorProvider);
  }
}
