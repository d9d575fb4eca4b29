/*
 * Provides the Cicerone NavigatorHolder from AppModule.provideNavigationHolder, which takes no
 * further inputs.
 */
package com.braririx.app.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.NavigatorHolder;

public final class AppModule_ProvideNavigationHolderFactory implements Factory<NavigatorHolder> {
  private final AppModule module;

  public AppModule_ProvideNavigationHolderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NavigatorHolder get() {
    // This factory caches nothing, so each get reaches the module. A null holder throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideNavigationHolder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigatorHolder> create(AppModule module) {
    return new AppModule_ProvideNavigationHolderFactory(module);
  }
}
