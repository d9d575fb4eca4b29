/*
 * Supplies the custom router by calling the module's provideRouter on every get(), with no caching
 * here, and refuses a null result.
 */
package com.braririx.app.di.tabs;

import com.braririx.app.navigation.CustomRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TabsContainerModule_ProvideRouterFactory implements Factory<CustomRouter> {
  private final TabsContainerModule module;

  public TabsContainerModule_ProvideRouterFactory(TabsContainerModule module) {
    this.module = module;
  }

  @Override
  public CustomRouter get() {
    // A null from the module becomes a NullPointerException carrying this message rather than a
    // null router.
    return Preconditions.checkNotNull(module.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomRouter> create(TabsContainerModule module) {
    return new TabsContainerModule_ProvideRouterFactory(module);
  }
}
