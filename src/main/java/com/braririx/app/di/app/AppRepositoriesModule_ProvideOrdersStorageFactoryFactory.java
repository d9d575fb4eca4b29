/*
 * Adapts the module's no-argument provideOrdersStorageFactory method to the Factory interface,
 * calling it again on each get.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.OrdersStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppRepositoriesModule_ProvideOrdersStorageFactoryFactory implements Factory<OrdersStorageFactory> {
  private final AppRepositoriesModule module;

  public AppRepositoriesModule_ProvideOrdersStorageFactoryFactory(AppRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public OrdersStorageFactory get() {
    // A null result raises a NullPointerException with the message below instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideOrdersStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrdersStorageFactory> create(AppRepositoriesModule module) {
    return new AppRepositoriesModule_ProvideOrdersStorageFactoryFactory(module);
  }
}
