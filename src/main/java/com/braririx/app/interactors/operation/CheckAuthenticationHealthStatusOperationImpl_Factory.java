/*
 * Supplies CheckAuthenticationHealthStatusOperationImpl objects to Dagger. The operation needs no
 * dependencies, so one shared factory instance is enough.
 */
package com.braririx.app.interactors.operation;

import dagger.internal.Factory;

public final class CheckAuthenticationHealthStatusOperationImpl_Factory implements Factory<CheckAuthenticationHealthStatusOperationImpl> {
  /**
   * The factory holds no state, so a single instance can be shared by every caller of create().
   */
  private static final CheckAuthenticationHealthStatusOperationImpl_Factory INSTANCE = new CheckAuthenticationHealthStatusOperationImpl_Factory();

  @Override
  public CheckAuthenticationHealthStatusOperationImpl get() {
    // Although the factory is shared, each call still creates a new operation object.
    return new CheckAuthenticationHealthStatusOperationImpl();
  }

  public static Factory<CheckAuthenticationHealthStatusOperationImpl> create() {
    return INSTANCE;
  }
}
