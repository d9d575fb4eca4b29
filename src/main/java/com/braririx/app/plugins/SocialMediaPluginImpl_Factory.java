/*
 * Dagger factory that builds a SocialMediaPluginImpl from an ActivityRouter provider. create()
 * wraps the provider in a new factory, and each get() asks the provider for a router and
 * constructs a new plugin.
 */
package com.braririx.app.plugins;

import com.braririx.app.android.ActivityRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialMediaPluginImpl_Factory implements Factory<SocialMediaPluginImpl> {
  private final Provider<ActivityRouter> activityRouterProvider;

  public SocialMediaPluginImpl_Factory(Provider<ActivityRouter> activityRouterProvider) {
    this.activityRouterProvider = activityRouterProvider;
  }

  @Override
  public SocialMediaPluginImpl get() {
    // The router is fetched when get() runs, not when the factory is made, so every plugin
    // receives whatever the provider returns at that moment.
    return new SocialMediaPluginImpl(activityRouterProvider.get());
  }

  public static Factory<SocialMediaPluginImpl> create(Provider<ActivityRouter> activityRouterProvider) {
    return new SocialMediaPluginImpl_Factory(activityRouterProvider);
  }
}
