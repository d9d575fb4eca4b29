/*
 * Builds ActivityRouterImpl instances for Dagger from providers of preferences, analytics, dev
 * tools and an Android Context. The four providers are stored once and read on each get call,
 * which always returns a new router.
 */
package com.braririx.app.android;

import android.content.Context;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.devTools.DevTools;
import com.braririx.app.managers.AppPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityRouterImpl_Factory implements Factory<ActivityRouterImpl> {
  private final Provider<AppPreferencesManager> appPreferencesManagerProvider;

  private final Provider<Analitica> analiticaProvider;

  private final Provider<DevTools> devToolsProvider;

  private final Provider<Context> contextProvider;

  public ActivityRouterImpl_Factory(
      Provider<AppPreferencesManager> appPreferencesManagerProvider,
      Provider<Analitica> analiticaProvider,
      Provider<DevTools> devToolsProvider,
      Provider<Context> contextProvider) {
    this.appPreferencesManagerProvider = appPreferencesManagerProvider;
    this.analiticaProvider = analiticaProvider;
    this.devToolsProvider = devToolsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityRouterImpl get() {
    // Arguments are evaluated left to right, so contextProvider is asked last and is skipped
    // entirely if an earlier provider throws. The Context passed in is whatever that provider
    // returns.
    return new ActivityRouterImpl(appPreferencesManagerProvider.get(), analiticaProvider.get(), devToolsProvider.get(), contextProvider.get());
  }

  /**
   * Equivalent to the constructor. Each call builds a separate factory over the given providers.
   */
  public static Factory<ActivityRouterImpl> create(
      Provider<AppPreferencesManager> appPreferencesManagerProvider,
      Provider<Analitica> analiticaProvider,
      Provider<DevTools> devToolsProvider,
      Provider<Context> contextProvider) {
    return new ActivityRouterImpl_Factory(appPreferencesManagerProvider, analiticaProvider, devToolsProvider, contextProvider);
  }
}
