/*
 * Builds the user dialog helper from an activity provider and an activity router that are pulled
 * from their providers each time one is requested. The factory keeps only the providers, so each
 * helper gets whatever those providers return when it is made.
 */
package com.braririx.app.dialogs.instagram;

import com.braririx.app.android.ActivityRouter;
import com.braririx.app.di.app.ActivityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstagramUserDialogHelper_Factory implements Factory<InstagramUserDialogHelper> {
  private final Provider<ActivityProvider> activityProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  public InstagramUserDialogHelper_Factory(Provider<ActivityProvider> activityProvider, Provider<ActivityRouter> activityRouterProvider) {
    this.activityProvider = activityProvider;
    this.activityRouterProvider = activityRouterProvider;
  }

  @Override
  public InstagramUserDialogHelper get() {
    // Each call builds a new helper and queries the providers left to right, activity provider
    // first; no null check is applied to what they return.
    return new InstagramUserDialogHelper(activityProvider.get(), activityRouterProvider.get());
  }

  public static Factory<InstagramUserDialogHelper> create(Provider<ActivityProvider> activityProvider, Provider<ActivityRouter> activityRouterProvider) {
    return new InstagramUserDialogHelper_Factory(activityProvider, activityRouterProvider);
  }
}
