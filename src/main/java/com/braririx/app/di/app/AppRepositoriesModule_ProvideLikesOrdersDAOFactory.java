/*
 * Hands out a LikesOrdersDAO by asking the module's provideLikesOrdersDAO for one, given the
 * OrdersDatabase that the stored Provider yields at the moment get is called.
 */
package com.braririx.app.di.app;

import com.braririx.app.storages.orders.LikesOrdersDAO;
import com.braririx.app.storages.orders.OrdersDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideLikesOrdersDAOFactory implements Factory<LikesOrdersDAO> {
  private final AppRepositoriesModule module;

  private final Provider<OrdersDatabase> databaseProvider;

  public AppRepositoriesModule_ProvideLikesOrdersDAOFactory(
      AppRepositoriesModule module,
      Provider<OrdersDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LikesOrdersDAO get() {
    // The database is fetched on every get call, and a null DAO from the module raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLikesOrdersDAO(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LikesOrdersDAO> create(
      AppRepositoriesModule module,
      Provider<OrdersDatabase> databaseProvider) {
    return new AppRepositoriesModule_ProvideLikesOrdersDAOFactory(module, databaseProvider);
  }
}
