/*
 * Exposes the Integer from AppModule.dataModelVersion to the graph, calling the module on each
 * get.
 */
package com.braririx.app.di.app;

import dagger.internal.Factory;

public final class AppModule_DataModelVersionFactory implements Factory<Integer> {
  private final AppModule module;

  public AppModule_DataModelVersionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    // The value is returned without a null check, unlike the object factories.
    return module.dataModelVersion();
  }

  public static Factory<Integer> create(AppModule module) {
    return new AppModule_DataModelVersionFactory(module);
  }
}
