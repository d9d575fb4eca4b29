/*
 * Supplies LoadAuthenticatedDataSuboperationImpl to Dagger: one shared, stateless factory object
 * builds a fresh instance, with no arguments, on every get().
 */
package com.braririx.app.interactors.authorization.operations.serverAuthentication.suboperations;

import dagger.internal.Factory;

public final class LoadAuthenticatedDataSuboperationImpl_Factory
    implements Factory<LoadAuthenticatedDataSuboperationImpl> {
  /**
   * The factory holds no state, so this single instance serves every caller of create().
   */
  private static final LoadAuthenticatedDataSuboperationImpl_Factory INSTANCE =
      new LoadAuthenticatedDataSuboperationImpl_Factory();

  @Override
  public LoadAuthenticatedDataSuboperationImpl get() {
    return new LoadAuthenticatedDataSuboperationImpl();
  }

  public static Factory<LoadAuthenticatedDataSuboperationImpl> create() {
    return INSTANCE;
  }
}
