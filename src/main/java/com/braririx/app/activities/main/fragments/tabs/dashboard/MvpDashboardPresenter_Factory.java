/*
 * Produces MvpDashboardPresenter objects from six providers: feed data, schedulers, daily bonus
 * consumption, user access-level properties, common-data updates and ads management. The
 * constructor and the static create() both just capture the providers. Nothing is resolved until
 * get(), which asks each provider once and passes the values to a new presenter.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard;

import com.braririx.app.ads.manager.AdsManager;
import com.braririx.app.interactors.ConsumeDailyBonusInteractor;
import com.braririx.app.interactors.UpdateCommonDataInteractor;
import com.braririx.app.repositories.FeedRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpDashboardPresenter_Factory implements Factory<MvpDashboardPresenter> {
  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ConsumeDailyBonusInteractor> consumeDailyBonusInteractorProvider;

  private final Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider;

  private final Provider<UpdateCommonDataInteractor> updateCommonDataInteractorProvider;

  private final Provider<AdsManager> adsManagerProvider;

  /**
   * Keeps the six providers as passed with no checks, so a null provider is only noticed when
   * get() dereferences it.
   */
  public MvpDashboardPresenter_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ConsumeDailyBonusInteractor> consumeDailyBonusInteractorProvider,
      Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider,
      Provider<UpdateCommonDataInteractor> updateCommonDataInteractorProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.consumeDailyBonusInteractorProvider = consumeDailyBonusInteractorProvider;
    this.userAccessLevelPropertiesRepositoryProvider = userAccessLevelPropertiesRepositoryProvider;
    this.updateCommonDataInteractorProvider = updateCommonDataInteractorProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  /**
   * Each call yields a separate presenter. Providers are read in the order feed, schedulers, daily
   * bonus, access level, common data, ads, matching the constructor's parameters. An exception
   * thrown by any of them ends the call with no presenter.
   */
  @Override
  public MvpDashboardPresenter get() {
    return new MvpDashboardPresenter(
        feedRepositoryProvider.get(),
        schedulersProvider.get(),
        consumeDailyBonusInteractorProvider.get(),
        userAccessLevelPropertiesRepositoryProvider.get(),
        updateCommonDataInteractorProvider.get(),
        adsManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same six providers, returned under the Factory
   * interface.
   */
  public static Factory<MvpDashboardPresenter> create(
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ConsumeDailyBonusInteractor> consumeDailyBonusInteractorProvider,
      Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider,
      Provider<UpdateCommonDataInteractor> updateCommonDataInteractorProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new MvpDashboardPresenter_Factory(feedRepositoryProvider, schedulersProvider, consumeDailyBonusInteractorProvider, userAccessLevelPropertiesRepositoryProvider, updateCommonDataInteractorProvider, adsManagerProvider);
  }
}
