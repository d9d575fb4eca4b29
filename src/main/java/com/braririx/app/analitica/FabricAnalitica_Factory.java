/*
 * Each get call makes a new FabricAnalitica with no arguments. The single INSTANCE, built when the
 * class loads, is what create always returns.
 */
package com.braririx.app.analitica;

import dagger.internal.Factory;

public final class FabricAnalitica_Factory implements Factory<FabricAnalitica> {
  private static final FabricAnalitica_Factory INSTANCE = new FabricAnalitica_Factory();

  @Override
  public FabricAnalitica get() {
    return new FabricAnalitica();
  }

  public static Factory<FabricAnalitica> create() {
    return INSTANCE;
  }
}
