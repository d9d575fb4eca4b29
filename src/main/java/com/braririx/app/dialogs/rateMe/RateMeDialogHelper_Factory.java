/*
 * Produces a rate-me dialog helper, creating a new one on each get() from whatever the activity
 * router provider currently returns.
 */
package com.braririx.app.dialogs.rateMe;

import com.braririx.app.android.ActivityRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateMeDialogHelper_Factory implements Factory<RateMeDialogHelper> {
  private final Provider<ActivityRouter> activityRouterProvider;

  public RateMeDialogHelper_Factory(Provider<ActivityRouter> activityRouterProvider) {
    this.activityRouterProvider = activityRouterProvider;
  }

  @Override
  public RateMeDialogHelper get() {
    // The router is fetched at this moment, not when the factory was built, so scoping of that
    // provider decides sharing.
    return new RateMeDialogHelper(activityRouterProvider.get());
  }

  public static Factory<RateMeDialogHelper> create(Provider<ActivityRouter> activityRouterProvider) {
    return new RateMeDialogHelper_Factory(activityRouterProvider);
  }
}
