/*
 * Dagger factory that hands out the CustomRouter returned by
 * AuthenticationModule.provideLocalRouter(). It keeps no instance of its own, so every get() calls
 * the module again.
 */
package com.braririx.app.di.authentication;

import com.braririx.app.navigation.CustomRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticationModule_ProvideLocalRouterFactory implements Factory<CustomRouter> {
  private final AuthenticationModule module;

  public AuthenticationModule_ProvideLocalRouterFactory(AuthenticationModule module) {
    this.module = module;
  }

  @Override
  public CustomRouter get() {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below instead of passing null on to the caller.
    return Preconditions.checkNotNull(
        module.provideLocalRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomRouter> create(AuthenticationModule module) {
    return new AuthenticationModule_ProvideLocalRouterFactory(module);
  }
}
