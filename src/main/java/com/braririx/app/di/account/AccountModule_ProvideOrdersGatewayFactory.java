/*
 * Builds an OrdersGateway out of three order stores, one each for likes, views and stories, by
 * passing the values of their providers to AccountModule.provideOrdersGateway. The providers are
 * not touched until get, which reads them in the order likes, views, stories on every call and
 * returns whatever the module produces.
 */
package com.braririx.app.di.account;

import com.braririx.app.repositories.OrdersGateway;
import com.braririx.app.storages.orders.LikesOrdersDAO;
import com.braririx.app.storages.orders.StoriesOrdersDAO;
import com.braririx.app.storages.orders.ViewsOrdersDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AccountModule_ProvideOrdersGatewayFactory implements Factory<OrdersGateway> {
  private final AccountModule module;

  private final Provider<LikesOrdersDAO> likesOrdersDAOProvider;

  private final Provider<ViewsOrdersDAO> viewsOrdersDAOProvider;

  private final Provider<StoriesOrdersDAO> storiesOrdersDAOProvider;

  public AccountModule_ProvideOrdersGatewayFactory(AccountModule module,
      Provider<LikesOrdersDAO> likesOrdersDAOProvider,
      Provider<ViewsOrdersDAO> viewsOrdersDAOProvider,
      Provider<StoriesOrdersDAO> storiesOrdersDAOProvider) {
    this.module = module;
    this.likesOrdersDAOProvider = likesOrdersDAOProvider;
    this.viewsOrdersDAOProvider = viewsOrdersDAOProvider;
    this.storiesOrdersDAOProvider = storiesOrdersDAOProvider;
  }

  @Override
  public OrdersGateway get() {
    // All three DAO values are obtained before the module is called. A null gateway from the
    // module fails fast with a NullPointerException carrying this message, rather than surfacing
    // later at its first use.
    return Preconditions.checkNotNull(module.provideOrdersGateway(likesOrdersDAOProvider.get(), viewsOrdersDAOProvider.get(), storiesOrdersDAOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrdersGateway> create(AccountModule module,
      Provider<LikesOrdersDAO> likesOrdersDAOProvider,
      Provider<ViewsOrdersDAO> viewsOrdersDAOProvider,
      Provider<StoriesOrdersDAO> storiesOrdersDAOProvider) {
    return new AccountModule_ProvideOrdersGatewayFactory(module, likesOrdersDAOProvider, viewsOrdersDAOProvider, storiesOrdersDAOProvider);
  }
}
