/*
 * Hands out a StoriesOrdersDAO by passing the OrdersDatabase from its Provider to the module's
 * provideStoriesOrdersDAO method.
 */
package com.braririx.app.di.app;

import com.braririx.app.storages.orders.OrdersDatabase;
import com.braririx.app.storages.orders.StoriesOrdersDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideStoriesOrdersDAOFactory implements Factory<StoriesOrdersDAO> {
  private final AppRepositoriesModule module;

  private final Provider<OrdersDatabase> databaseProvider;

  public AppRepositoriesModule_ProvideStoriesOrdersDAOFactory(
      AppRepositoriesModule module,
      Provider<OrdersDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StoriesOrdersDAO get() {
    // The database is fetched on each get before the module is called, and a null DAO raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideStoriesOrdersDAO(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, returned as a Factory.
   */
  public static Factory<StoriesOrdersDAO> create(
      AppRepositoriesModule module,
      Provider<OrdersDatabase> databaseProvider) {
    return new AppRepositoriesModule_ProvideStoriesOrdersDAOFactory(module, databaseProvider);
  }
}
