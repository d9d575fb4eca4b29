/*
 * Hands Dagger MvpAvailableReferralsPresenterFactory instances built from a referrals paginator,
 * the user points repository and an Instagram dialog helper. The providers are held unresolved and
 * queried only when get runs, so constructing this factory creates none of those dependencies.
 */
package com.braririx.app.fragments.referrals;

import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper;
import com.braririx.app.interactors.AvailableReferralsPaginator;
import com.braririx.app.repositories.UserPointsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpAvailableReferralsPresenterFactory_Factory implements Factory<MvpAvailableReferralsPresenterFactory> {
  private final Provider<AvailableReferralsPaginator> availableReferralsPaginatorProvider;

  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  private final Provider<InstagramUserDialogHelper> instagramUserDialogHelperProvider;

  public MvpAvailableReferralsPresenterFactory_Factory(
      Provider<AvailableReferralsPaginator> availableReferralsPaginatorProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<InstagramUserDialogHelper> instagramUserDialogHelperProvider) {
    this.availableReferralsPaginatorProvider = availableReferralsPaginatorProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.instagramUserDialogHelperProvider = instagramUserDialogHelperProvider;
  }

  @Override
  public MvpAvailableReferralsPresenterFactory get() {
    return new MvpAvailableReferralsPresenterFactory(availableReferralsPaginatorProvider.get(), userPointsRepositoryProvider.get(), instagramUserDialogHelperProvider.get());
  }

  /**
   * Static wrapper around the constructor that returns the Factory interface type.
   */
  public static Factory<MvpAvailableReferralsPresenterFactory> create(
      Provider<AvailableReferralsPaginator> availableReferralsPaginatorProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<InstagramUserDialogHelper> instagramUserDialogHelperProvider) {
    return new MvpAvailableReferralsPresenterFactory_Factory(availableReferralsPaginatorProvider, userPointsRepositoryProvider, instagramUserDialogHelperProvider);
  }
}
