/*
 * Provides Logs from AppModule.logs, taking no other dependencies.
 */
package com.braririx.app.di.app;

import com.braririx.app.Logs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_LogsFactory implements Factory<Logs> {
  private final AppModule module;

  public AppModule_LogsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Logs get() {
    // Each get calls the module again. A null result is rejected with NullPointerException instead
    // of being injected.
    return Preconditions.checkNotNull(
        module.logs(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logs> create(AppModule module) {
    return new AppModule_LogsFactory(module);
  }
}
