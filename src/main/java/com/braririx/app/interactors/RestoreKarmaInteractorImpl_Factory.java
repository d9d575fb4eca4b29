/*
 * Builds RestoreKarmaInteractorImpl instances for Dagger from providers of the Api, the user
 * points and karma state repositories, schedulers and the error handler. It needs the same five
 * dependency types as ExchangeKarmaInteractorImpl_Factory but takes schedulers before the error
 * handler, matching this interactor's constructor. Providers are stored at construction and
 * resolved on every get(), which returns a new interactor.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.KarmaStateRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreKarmaInteractorImpl_Factory implements Factory<RestoreKarmaInteractorImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  private final Provider<KarmaStateRepository> karmaStateRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public RestoreKarmaInteractorImpl_Factory(
      Provider<Api> apiProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<KarmaStateRepository> karmaStateRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.apiProvider = apiProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.karmaStateRepositoryProvider = karmaStateRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public RestoreKarmaInteractorImpl get() {
    // The argument order must track the RestoreKarmaInteractorImpl constructor; all five types
    // differ, so a mismatch fails to compile rather than wiring the wrong dependency.
    return new RestoreKarmaInteractorImpl(apiProvider.get(), userPointsRepositoryProvider.get(), karmaStateRepositoryProvider.get(), schedulersProvider.get(), errorsHandlerProvider.get());
  }

  /**
   * Same result as the constructor, returned as the Factory interface.
   */
  public static Factory<RestoreKarmaInteractorImpl> create(
      Provider<Api> apiProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<KarmaStateRepository> karmaStateRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new RestoreKarmaInteractorImpl_Factory(apiProvider, userPointsRepositoryProvider, karmaStateRepositoryProvider, schedulersProvider, errorsHandlerProvider);
  }
}
