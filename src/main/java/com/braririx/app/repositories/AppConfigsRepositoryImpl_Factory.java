/*
 * Dagger factory that builds an AppConfigsRepositoryImpl from a Context provider. create() wraps
 * the provider in a new factory, and get() constructs a new repository on every call.
 */
package com.braririx.app.repositories;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigsRepositoryImpl_Factory implements Factory<AppConfigsRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public AppConfigsRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppConfigsRepositoryImpl get() {
    // The Context is fetched only when a repository is requested, so the factory itself can be
    // created before any context is available.
    return new AppConfigsRepositoryImpl(contextProvider.get());
  }

  public static Factory<AppConfigsRepositoryImpl> create(Provider<Context> contextProvider) {
    return new AppConfigsRepositoryImpl_Factory(contextProvider);
  }
}
