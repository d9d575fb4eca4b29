/*
 * Supplies ServerAuthProperties without dependencies. create returns a single shared factory, and
 * get makes a new object on each call.
 */
package com.braririx.app.model.properties;

import dagger.internal.Factory;

public final class ServerAuthProperties_Factory implements Factory<ServerAuthProperties> {
  private static final ServerAuthProperties_Factory INSTANCE = new ServerAuthProperties_Factory();

  @Override
  public ServerAuthProperties get() {
    return new ServerAuthProperties();
  }

  public static Factory<ServerAuthProperties> create() {
    return INSTANCE;
  }
}
