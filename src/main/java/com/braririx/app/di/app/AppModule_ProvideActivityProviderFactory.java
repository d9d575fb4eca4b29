/*
 * Supplies the ActivityProvider binding from AppModule. ActivityProvider lives in this package, so
 * it needs no import.
 */
package com.braririx.app.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideActivityProviderFactory implements Factory<ActivityProvider> {
  private final AppModule module;

  public AppModule_ProvideActivityProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActivityProvider get() {
    // Rejects a null ActivityProvider with NullPointerException. Nothing is cached here, so each
    // get reaches the module.
    return Preconditions.checkNotNull(
        module.provideActivityProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityProvider> create(AppModule module) {
    return new AppModule_ProvideActivityProviderFactory(module);
  }
}
