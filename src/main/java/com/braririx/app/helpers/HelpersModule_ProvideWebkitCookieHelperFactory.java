/*
 * Adapts HelpersModule.provideWebkitCookieHelper into a Factory so the graph can obtain a
 * WebkitCookieHelper built from a freshly resolved Context. create() pairs a module instance with
 * a Context provider.
 */
package com.braririx.app.helpers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelpersModule_ProvideWebkitCookieHelperFactory implements Factory<WebkitCookieHelper> {
  private final HelpersModule module;

  private final Provider<Context> contextProvider;

  public HelpersModule_ProvideWebkitCookieHelperFactory(
      HelpersModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WebkitCookieHelper get() {
    // Each call invokes the module method again. Preconditions.checkNotNull turns a null return
    // into an exception carrying this message.
    return Preconditions.checkNotNull(
        module.provideWebkitCookieHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebkitCookieHelper> create(
      HelpersModule module,
      Provider<Context> contextProvider) {
    return new HelpersModule_ProvideWebkitCookieHelperFactory(module, contextProvider);
  }
}
