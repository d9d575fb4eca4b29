/*
 * Supplies AndroidLockManagerImpl to Dagger, building each instance from the Context taken from
 * the stored provider at the moment get is called.
 */
package com.braririx.app.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidLockManagerImpl_Factory implements Factory<AndroidLockManagerImpl> {
  private final Provider<Context> contextProvider;

  public AndroidLockManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidLockManagerImpl get() {
    return new AndroidLockManagerImpl(contextProvider.get());
  }

  public static Factory<AndroidLockManagerImpl> create(Provider<Context> contextProvider) {
    return new AndroidLockManagerImpl_Factory(contextProvider);
  }
}
