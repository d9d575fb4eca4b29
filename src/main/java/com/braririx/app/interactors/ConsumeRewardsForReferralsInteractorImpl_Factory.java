/*
 * Creates ConsumeRewardsForReferralsInteractorImpl objects for Dagger from five providers: the
 * user points repository, the inviter stats repository, the Api, the errors handler and
 * schedulers. The factory keeps the providers from construction onward and queries them only in
 * get(). get() passes the results to the interactor in the order the factory received them, and
 * every call produces a new interactor.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.InviterStatsRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsumeRewardsForReferralsInteractorImpl_Factory
    implements Factory<ConsumeRewardsForReferralsInteractorImpl> {
  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  /**
   * Provider for the inviter stats repository, passed as the interactor's second constructor
   * argument.
   */
  private final Provider<InviterStatsRepository> inviterStatsRepositoryProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public ConsumeRewardsForReferralsInteractorImpl_Factory(
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<InviterStatsRepository> inviterStatsRepositoryProvider,
      Provider<Api> apiProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    // Providers are stored as given with no null checks, so a missing provider is only noticed
    // once get() dereferences it.
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.inviterStatsRepositoryProvider = inviterStatsRepositoryProvider;
    this.apiProvider = apiProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ConsumeRewardsForReferralsInteractorImpl get() {
    // The repositories come first here, unlike several sibling factories that lead with
    // schedulers, so the argument order must follow this interactor's own constructor.
    return new ConsumeRewardsForReferralsInteractorImpl(
        userPointsRepositoryProvider.get(),
        inviterStatsRepositoryProvider.get(),
        apiProvider.get(),
        errorsHandlerProvider.get(),
        schedulersProvider.get());
  }

  /**
   * Wraps the five providers in a new factory and exposes it as the Factory interface.
   */
  public static Factory<ConsumeRewardsForReferralsInteractorImpl> create(
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<InviterStatsRepository> inviterStatsRepositoryProvider,
      Provider<Api> apiProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new ConsumeRewardsForReferralsInteractorImpl_Factory(
        userPointsRepositoryProvider,
        inviterStatsRepositoryProvider,
        apiProvider,
        errorsHandlerProvider,
        schedulersProvider);
  }
}
