/*
 * Dagger factory that builds a UserSupportPluginImpl from an ActivityRouter provider. create()
 * wraps the provider in a new factory, and each get() asks the provider for a router and
 * constructs a new plugin.
 */
package com.braririx.app.plugins;

import com.braririx.app.android.ActivityRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSupportPluginImpl_Factory implements Factory<UserSupportPluginImpl> {
  private final Provider<ActivityRouter> activityRouterProvider;

  public UserSupportPluginImpl_Factory(Provider<ActivityRouter> activityRouterProvider) {
    this.activityRouterProvider = activityRouterProvider;
  }

  @Override
  public UserSupportPluginImpl get() {
    // The router is looked up on each call, so two get() calls yield two distinct plugin objects
    // even if they share one router.
    return new UserSupportPluginImpl(activityRouterProvider.get());
  }

  public static Factory<UserSupportPluginImpl> create(Provider<ActivityRouter> activityRouterProvider) {
    return new UserSupportPluginImpl_Factory(activityRouterProvider);
  }
}
