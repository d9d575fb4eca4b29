/*
 * Obtains an OrdersDatabase by fetching an Android Context from its Provider and passing it to the
 * module's provideOrdersDatabase method.
 */
package com.braririx.app.di.app;

import android.content.Context;

import com.braririx.app.storages.orders.OrdersDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideOrdersDatabaseFactory implements Factory<OrdersDatabase> {
  private final AppRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public AppRepositoriesModule_ProvideOrdersDatabaseFactory(
      AppRepositoriesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrdersDatabase get() {
    // The Context is requested and the module method invoked on each get call; a null database
    // raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideOrdersDatabase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, returned as a Factory.
   */
  public static Factory<OrdersDatabase> create(
      AppRepositoriesModule module,
      Provider<Context> contextProvider) {
    return new AppRepositoriesModule_ProvideOrdersDatabaseFactory(module, contextProvider);
  }
}
