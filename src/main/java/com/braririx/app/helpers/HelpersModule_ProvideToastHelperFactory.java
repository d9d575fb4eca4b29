/*
 * Adapts HelpersModule.provideToastHelper into a Factory. get() resolves a Context, calls the
 * module method with it and returns the resulting ToastHelper; create() wraps a module and a
 * Context provider.
 */
package com.braririx.app.helpers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelpersModule_ProvideToastHelperFactory implements Factory<ToastHelper> {
  private final HelpersModule module;

  private final Provider<Context> contextProvider;

  public HelpersModule_ProvideToastHelperFactory(HelpersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ToastHelper get() {
    // A null result from the module throws with this message instead of reaching callers, and each
    // call asks the module again.
    return Preconditions.checkNotNull(
        module.provideToastHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ToastHelper> create(HelpersModule module, Provider<Context> contextProvider) {
    return new HelpersModule_ProvideToastHelperFactory(module, contextProvider);
  }
}
