/*
 * Supplies AppPreferencesManagerImpl to Dagger. Each get call builds a new manager from the
 * Context that the stored provider returns at that moment.
 */
package com.braririx.app.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesManagerImpl_Factory implements Factory<AppPreferencesManagerImpl> {
  private final Provider<Context> contextProvider;

  public AppPreferencesManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferencesManagerImpl get() {
    return new AppPreferencesManagerImpl(contextProvider.get());
  }

  public static Factory<AppPreferencesManagerImpl> create(Provider<Context> contextProvider) {
    return new AppPreferencesManagerImpl_Factory(contextProvider);
  }
}
