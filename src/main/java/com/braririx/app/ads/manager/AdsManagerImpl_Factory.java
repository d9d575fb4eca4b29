/*
 * Creates a new AdsManagerImpl on every get call, since it takes no dependencies. create always
 * returns the one stateless factory held in INSTANCE.
 */
package com.braririx.app.ads.manager;

import dagger.internal.Factory;

public final class AdsManagerImpl_Factory implements Factory<AdsManagerImpl> {
  private static final AdsManagerImpl_Factory INSTANCE = new AdsManagerImpl_Factory();

  @Override
  public AdsManagerImpl get() {
    return new AdsManagerImpl();
  }

  public static Factory<AdsManagerImpl> create() {
    return INSTANCE;
  }
}
