/*
 * Produces a GetOrdersInteractor by resolving account info, schedulers, the orders gateway and the
 * user-message bus from their providers and handing them to
 * ProfileModule.provideGetOrdersInteractor. Providers are fixed at construction and read only
 * inside get(), so construction itself builds nothing.
 */
package com.braririx.app.di.profile;

import com.braririx.app.interactors.orders.GetOrdersInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.OrdersGateway;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetOrdersInteractorFactory implements Factory<GetOrdersInteractor> {
  private final ProfileModule module;

  private final Provider<AccountInfo> accountProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<OrdersGateway> ordersGatewayProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  /**
   * Keeps the four providers and the module as given, and none is called or null-checked here.
   */
  public ProfileModule_ProvideGetOrdersInteractorFactory(ProfileModule module,
      Provider<AccountInfo> accountProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<OrdersGateway> ordersGatewayProvider,
      Provider<UserMessagesBus> userMessagesBusProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.schedulersProvider = schedulersProvider;
    this.ordersGatewayProvider = ordersGatewayProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
  }

  @Override
  public GetOrdersInteractor get() {
    // Every call runs the module method again with freshly read provider values; if the module
    // returns null, checkNotNull throws NullPointerException instead of handing null to the
    // caller.
    return Preconditions.checkNotNull(module.provideGetOrdersInteractor(accountProvider.get(), schedulersProvider.get(), ordersGatewayProvider.get(), userMessagesBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as the constructor, exposed as a static method that returns the Factory
   * interface.
   */
  public static Factory<GetOrdersInteractor> create(ProfileModule module,
      Provider<AccountInfo> accountProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<OrdersGateway> ordersGatewayProvider,
      Provider<UserMessagesBus> userMessagesBusProvider) {
    return new ProfileModule_ProvideGetOrdersInteractorFactory(module, accountProvider, schedulersProvider, ordersGatewayProvider, userMessagesBusProvider);
  }
}
