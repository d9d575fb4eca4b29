/*
 * Creates GetPostInteractorImpl objects for Dagger from three stored providers for the Api,
 * schedulers and error handler, resolving them only inside get(), which returns a new interactor
 * on every call.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPostInteractorImpl_Factory implements Factory<GetPostInteractorImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public GetPostInteractorImpl_Factory(
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public GetPostInteractorImpl get() {
    // Providers are read in the order of the GetPostInteractorImpl constructor's parameters, and
    // each call yields a distinct instance.
    return new GetPostInteractorImpl(apiProvider.get(), schedulersProvider.get(), errorsHandlerProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor.
   */
  public static Factory<GetPostInteractorImpl> create(
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new GetPostInteractorImpl_Factory(apiProvider, schedulersProvider, errorsHandlerProvider);
  }
}
