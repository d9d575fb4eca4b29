/*
 * Builds a new AndroidResourcesManager from the Context provider on every get call. The
 * constructor and create both just wrap that single provider in a new factory.
 */
package com.braririx.app.android;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidResourcesManager_Factory implements Factory<AndroidResourcesManager> {
  private final Provider<Context> contextProvider;

  public AndroidResourcesManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidResourcesManager get() {
    return new AndroidResourcesManager(contextProvider.get());
  }

  public static Factory<AndroidResourcesManager> create(Provider<Context> contextProvider) {
    return new AndroidResourcesManager_Factory(contextProvider);
  }
}
