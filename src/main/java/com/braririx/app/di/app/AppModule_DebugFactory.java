/*
 * Exposes AppModule.debug as a Boolean binding, calling the module on every get.
 */
package com.braririx.app.di.app;

import dagger.internal.Factory;

public final class AppModule_DebugFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_DebugFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The value is returned without a null check.
    return module.debug();
  }

  public static Factory<Boolean> create(AppModule module) {
    return new AppModule_DebugFactory(module);
  }
}
