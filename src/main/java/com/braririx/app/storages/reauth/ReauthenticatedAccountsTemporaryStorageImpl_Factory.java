/*
 * Dagger factory for ReauthenticatedAccountsTemporaryStorageImpl. create() returns one shared
 * static factory, and each get() call builds a new storage object that takes no dependencies.
 */
package com.braririx.app.storages.reauth;

import dagger.internal.Factory;

public final class ReauthenticatedAccountsTemporaryStorageImpl_Factory implements Factory<ReauthenticatedAccountsTemporaryStorageImpl> {
  private static final ReauthenticatedAccountsTemporaryStorageImpl_Factory INSTANCE = new ReauthenticatedAccountsTemporaryStorageImpl_Factory();

  @Override
  public ReauthenticatedAccountsTemporaryStorageImpl get() {
    return new ReauthenticatedAccountsTemporaryStorageImpl();
  }

  public static Factory<ReauthenticatedAccountsTemporaryStorageImpl> create() {
    return INSTANCE;
  }
}
