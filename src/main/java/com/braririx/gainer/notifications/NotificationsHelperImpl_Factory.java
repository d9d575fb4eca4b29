/*
 * Dagger factory that holds providers for a context and a resources repository and builds a new
 * notifications helper from them on each get().
 */
package com.braririx.gainer.notifications;

import android.content.Context;

import com.braririx.data.contract.repository.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsHelperImpl_Factory implements Factory<NotificationsHelperImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public NotificationsHelperImpl_Factory(
      Provider<Context> contextProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public NotificationsHelperImpl get() {
    // Both providers are queried on every call, so whether the dependencies are shared depends on
    // the providers' scoping.
    return new NotificationsHelperImpl(contextProvider.get(), resourcesRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers without calling them.
   */
  public static Factory<NotificationsHelperImpl> create(
      Provider<Context> contextProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new NotificationsHelperImpl_Factory(contextProvider, resourcesRepositoryProvider);
  }
}
