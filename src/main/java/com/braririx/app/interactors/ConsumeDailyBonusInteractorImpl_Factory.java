/*
 * Supplies ConsumeDailyBonusInteractorImpl instances to Dagger from five providers: the Api,
 * schedulers, the user points repository, the user messages bus and the feed repository. The
 * providers are held unchanged from construction and are consulted only when get() runs. Each
 * get() call then resolves all five and builds a new interactor from them.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.repositories.FeedRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsumeDailyBonusInteractorImpl_Factory
    implements Factory<ConsumeDailyBonusInteractorImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Provider for the user points repository, handed to the interactor as its third constructor
   * argument.
   */
  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  public ConsumeDailyBonusInteractorImpl_Factory(
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<FeedRepository> feedRepositoryProvider) {
    // Storing the providers without calling them keeps factory creation cheap and independent of
    // whether the dependencies can be built yet.
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
  }

  @Override
  public ConsumeDailyBonusInteractorImpl get() {
    // Arguments are resolved left to right, and an exception from any provider propagates to the
    // caller of get() without an interactor being created.
    return new ConsumeDailyBonusInteractorImpl(
        apiProvider.get(),
        schedulersProvider.get(),
        userPointsRepositoryProvider.get(),
        userMessagesBusProvider.get(),
        feedRepositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor; returning Factory keeps callers tied only to the get()
   * contract.
   */
  public static Factory<ConsumeDailyBonusInteractorImpl> create(
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<FeedRepository> feedRepositoryProvider) {
    return new ConsumeDailyBonusInteractorImpl_Factory(
        apiProvider,
        schedulersProvider,
        userPointsRepositoryProvider,
        userMessagesBusProvider,
        feedRepositoryProvider);
  }
}
