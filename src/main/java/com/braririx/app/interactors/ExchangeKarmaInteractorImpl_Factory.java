/*
 * Builds ExchangeKarmaInteractorImpl instances for Dagger's Factory interface from five stored
 * Provider references, resolving them only when get() is called. The constructor and the static
 * create() both just store the providers, so no dependency is fetched or constructed while the
 * factory is being built. Each get() call asks every provider for a value, in the order the
 * interactor constructor expects, and returns a new interactor. Whether the Api, repositories,
 * error handler and schedulers are shared between those instances is decided by the providers
 * passed in, not here.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.KarmaStateRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeKarmaInteractorImpl_Factory implements Factory<ExchangeKarmaInteractorImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  private final Provider<KarmaStateRepository> karmaStateRepositoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * A null provider is stored as is and only fails with a NullPointerException on the first get().
   */
  public ExchangeKarmaInteractorImpl_Factory(
      Provider<Api> apiProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<KarmaStateRepository> karmaStateRepositoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.apiProvider = apiProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.karmaStateRepositoryProvider = karmaStateRepositoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ExchangeKarmaInteractorImpl get() {
    return new ExchangeKarmaInteractorImpl(apiProvider.get(), userPointsRepositoryProvider.get(), karmaStateRepositoryProvider.get(), errorsHandlerProvider.get(), schedulersProvider.get());
  }

  public static Factory<ExchangeKarmaInteractorImpl> create(
      Provider<Api> apiProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<KarmaStateRepository> karmaStateRepositoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new ExchangeKarmaInteractorImpl_Factory(apiProvider, userPointsRepositoryProvider, karmaStateRepositoryProvider, errorsHandlerProvider, schedulersProvider);
  }
}
