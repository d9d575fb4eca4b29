/*
 * Builds MvpSpecifyInviterPresenter instances by keeping providers for an ActivityRouter, a local
 * CustomRouter and a SpecifyInviterInteractor, and resolving them in that order each time get() is
 * called.
 */
package com.braririx.app.activities.authentication.fragments.specifyInviter;

import com.braririx.app.android.ActivityRouter;
import com.braririx.app.interactors.SpecifyInviterInteractor;
import com.braririx.app.navigation.CustomRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpSpecifyInviterPresenter_Factory implements Factory<MvpSpecifyInviterPresenter> {
  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<CustomRouter> localRouterProvider;

  private final Provider<SpecifyInviterInteractor> interactorProvider;

  public MvpSpecifyInviterPresenter_Factory(
      Provider<ActivityRouter> activityRouterProvider,
      Provider<CustomRouter> localRouterProvider,
      Provider<SpecifyInviterInteractor> interactorProvider) {
    this.activityRouterProvider = activityRouterProvider;
    this.localRouterProvider = localRouterProvider;
    this.interactorProvider = interactorProvider;
  }

  /**
   * Each call returns a new presenter. The three providers are asked in argument order, left to
   * right, before the constructor runs.
   */
  @Override
  public MvpSpecifyInviterPresenter get() {
    return new MvpSpecifyInviterPresenter(
        activityRouterProvider.get(), localRouterProvider.get(), interactorProvider.get());
  }

  public static Factory<MvpSpecifyInviterPresenter> create(
      Provider<ActivityRouter> activityRouterProvider,
      Provider<CustomRouter> localRouterProvider,
      Provider<SpecifyInviterInteractor> interactorProvider) {
    // Wraps the providers without resolving them, so no dependency is built until get() is called.
    return new MvpSpecifyInviterPresenter_Factory(
        activityRouterProvider, localRouterProvider, interactorProvider);
  }
}
