/*
 * Supplies AuthenticationAppProperties with no dependencies. create always returns the one shared
 * factory, and each get call builds a new properties object.
 */
package com.braririx.app.model.properties;

import dagger.internal.Factory;

public final class AuthenticationAppProperties_Factory implements Factory<AuthenticationAppProperties> {
  private static final AuthenticationAppProperties_Factory INSTANCE = new AuthenticationAppProperties_Factory();

  @Override
  public AuthenticationAppProperties get() {
    return new AuthenticationAppProperties();
  }

  public static Factory<AuthenticationAppProperties> create() {
    return INSTANCE;
  }
}
