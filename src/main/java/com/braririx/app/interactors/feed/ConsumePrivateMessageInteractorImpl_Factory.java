/*
 * Builds ConsumePrivateMessageInteractorImpl from a schedulers provider, an Api and an error
 * handler. The providers are stored once, and each get() call reads all three and returns a new
 * instance of the concrete Impl type.
 */
package com.braririx.app.interactors.feed;

import com.braririx.app.api.Api;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsumePrivateMessageInteractorImpl_Factory implements Factory<ConsumePrivateMessageInteractorImpl> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public ConsumePrivateMessageInteractorImpl_Factory(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Api> apiProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.apiProvider = apiProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public ConsumePrivateMessageInteractorImpl get() {
    // The order is schedulers, then Api, then error handler, matching the constructor. This
    // differs from AddFaveUserInteractor_Factory, where the Api comes first.
    return new ConsumePrivateMessageInteractorImpl(
        schedulersProvider.get(), apiProvider.get(), errorsHandlerProvider.get());
  }

  /**
   * Wraps the providers without reading them.
   */
  public static Factory<ConsumePrivateMessageInteractorImpl> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Api> apiProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new ConsumePrivateMessageInteractorImpl_Factory(
        schedulersProvider, apiProvider, errorsHandlerProvider);
  }
}
