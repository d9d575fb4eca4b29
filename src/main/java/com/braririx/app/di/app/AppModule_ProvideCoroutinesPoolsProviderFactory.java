/*
 * Supplies CoroutinesPoolsProvider from AppModule. The factory holds just the module, and create
 * is the static entry point that wraps it.
 */
package com.braririx.app.di.app;

import com.braririx.app.coroutines.CoroutinesPoolsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCoroutinesPoolsProviderFactory implements Factory<CoroutinesPoolsProvider> {
  private final AppModule module;

  public AppModule_ProvideCoroutinesPoolsProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutinesPoolsProvider get() {
    // A fresh module call runs on each get. A null result throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideCoroutinesPoolsProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CoroutinesPoolsProvider> create(AppModule module) {
    return new AppModule_ProvideCoroutinesPoolsProviderFactory(module);
  }
}
