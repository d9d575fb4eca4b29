/*
 * Dagger factory whose create() always returns one shared stateless instance, while each get()
 * builds a new LocalCiceroneHolder.
 */
package com.braririx.app.navigation;

import dagger.internal.Factory;

public final class LocalCiceroneHolder_Factory implements Factory<LocalCiceroneHolder> {
  private static final LocalCiceroneHolder_Factory INSTANCE = new LocalCiceroneHolder_Factory();

  @Override
  public LocalCiceroneHolder get() {
    return new LocalCiceroneHolder();
  }

  public static Factory<LocalCiceroneHolder> create() {
    return INSTANCE;
  }
}
