/*
 * Supplies the CustomRouter for the attach-account module by asking AttachAccountModule on each
 * get call; it needs no other dependencies, and nothing is stored beyond the module.
 */
package com.braririx.app.di.attachAccount;

import com.braririx.app.navigation.CustomRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AttachAccountModule_ProvideLocalRouterFactory implements Factory<CustomRouter> {
  private final AttachAccountModule module;

  public AttachAccountModule_ProvideLocalRouterFactory(AttachAccountModule module) {
    this.module = module;
  }

  @Override
  public CustomRouter get() {
    // A null router becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLocalRouter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomRouter> create(AttachAccountModule module) {
    return new AttachAccountModule_ProvideLocalRouterFactory(module);
  }
}
