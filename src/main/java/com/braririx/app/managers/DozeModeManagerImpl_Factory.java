/*
 * Supplies DozeModeManagerImpl to Dagger from three providers: the Android Context, the
 * ActivityRouter and the AppPreferencesManager. create wraps the providers in a new factory. Each
 * get call takes an instance from every provider and passes them, in that order, to the manager
 * constructor.
 */
package com.braririx.app.managers;

import android.content.Context;

import com.braririx.app.android.ActivityRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DozeModeManagerImpl_Factory implements Factory<DozeModeManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<AppPreferencesManager> appPreferencesManagerProvider;

  public DozeModeManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<AppPreferencesManager> appPreferencesManagerProvider) {
    this.contextProvider = contextProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.appPreferencesManagerProvider = appPreferencesManagerProvider;
  }

  @Override
  public DozeModeManagerImpl get() {
    // A new manager is created per call. The preferences manager it receives is whatever the
    // AppPreferencesManager provider returns.
    return new DozeModeManagerImpl(contextProvider.get(), activityRouterProvider.get(), appPreferencesManagerProvider.get());
  }

  public static Factory<DozeModeManagerImpl> create(Provider<Context> contextProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<AppPreferencesManager> appPreferencesManagerProvider) {
    return new DozeModeManagerImpl_Factory(contextProvider, activityRouterProvider, appPreferencesManagerProvider);
  }
}
