/*
 * Provides the IComponentsManager binding by calling AppModule.provideComponentsManager, which
 * takes no inputs.
 */
package com.braririx.app.di.app;

import com.braririx.app.di.IComponentsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideComponentsManagerFactory implements Factory<IComponentsManager> {
  private final AppModule module;

  public AppModule_ProvideComponentsManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IComponentsManager get() {
    // Every get invokes the module again. A null return becomes NullPointerException instead of
    // reaching the places that inject it.
    return Preconditions.checkNotNull(
        module.provideComponentsManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IComponentsManager> create(AppModule module) {
    return new AppModule_ProvideComponentsManagerFactory(module);
  }
}
