/*
 * Provides the CustomRouter binding by calling AppModule.provideNavigationRouter2, which takes no
 * arguments.
 */
package com.braririx.app.di.app;

import com.braririx.app.navigation.CustomRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNavigationRouter2Factory implements Factory<CustomRouter> {
  private final AppModule module;

  public AppModule_ProvideNavigationRouter2Factory(AppModule module) {
    this.module = module;
  }

  @Override
  public CustomRouter get() {
    // Every get reruns the module method. A null router is rejected with NullPointerException and
    // this message.
    return Preconditions.checkNotNull(
        module.provideNavigationRouter2(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomRouter> create(AppModule module) {
    return new AppModule_ProvideNavigationRouter2Factory(module);
  }
}
