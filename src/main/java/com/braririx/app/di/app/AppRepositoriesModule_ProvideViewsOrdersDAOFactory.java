/*
 * Supplies the ViewsOrdersDAO by passing the OrdersDatabase from its provider to
 * AppRepositoriesModule. Lookup of the database is deferred to get, which repeats both the
 * provider call and the module call each time it runs.
 */
package com.braririx.app.di.app;

import com.braririx.app.storages.orders.OrdersDatabase;
import com.braririx.app.storages.orders.ViewsOrdersDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideViewsOrdersDAOFactory implements Factory<ViewsOrdersDAO> {
  private final AppRepositoriesModule module;

  private final Provider<OrdersDatabase> databaseProvider;

  public AppRepositoriesModule_ProvideViewsOrdersDAOFactory(
      AppRepositoriesModule module, Provider<OrdersDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ViewsOrdersDAO get() {
    // A null DAO from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideViewsOrdersDAO(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewsOrdersDAO> create(
      AppRepositoriesModule module, Provider<OrdersDatabase> databaseProvider) {
    return new AppRepositoriesModule_ProvideViewsOrdersDAOFactory(module, databaseProvider);
  }
}
