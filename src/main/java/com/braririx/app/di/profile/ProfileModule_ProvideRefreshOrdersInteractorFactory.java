/*
 * Wraps one module method that builds a RefreshOrdersInteractor so Dagger can call it on demand.
 * The constructor or create() stores the module and six providers. Each get() then pulls one value
 * from every provider and hands all six, in a fixed order, to provideRefreshOrdersInteractor,
 * rejecting a null result. Nothing is cached in this class, so any reuse of an interactor depends
 * on the module method or on a scope applied around this factory.
 */
package com.braririx.app.di.profile;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.api.Api;
import com.braririx.app.interactors.orders.RefreshOrdersInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.OrdersGateway;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ProfileModule_ProvideRefreshOrdersInteractorFactory implements Factory<RefreshOrdersInteractor> {
  private final ProfileModule module;

  private final Provider<Api> apiProvider;

  private final Provider<AccountInfo> accountProvider;

  private final Provider<Analitica> analiticaProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<OrdersGateway> ordersGatewayProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  /**
   * References are stored without null checks, so a null provider only fails when get()
   * dereferences it.
   */
  @SuppressWarnings("WeakerAccess")
  public ProfileModule_ProvideRefreshOrdersInteractorFactory(
      ProfileModule module,
      Provider<Api> apiProvider,
      Provider<AccountInfo> accountProvider,
      Provider<Analitica> analiticaProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<OrdersGateway> ordersGatewayProvider,
      Provider<UserMessagesBus> userMessagesBusProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountProvider = accountProvider;
    this.analiticaProvider = analiticaProvider;
    this.schedulersProvider = schedulersProvider;
    this.ordersGatewayProvider = ordersGatewayProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
  }

  @Override
  public RefreshOrdersInteractor get() {
    // Java evaluates arguments left to right, so the providers are queried in the order api,
    // account, analitica, schedulers, orders gateway, message bus. A null interactor from the
    // module makes checkNotNull throw NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideRefreshOrdersInteractor(apiProvider.get(), accountProvider.get(), analiticaProvider.get(), schedulersProvider.get(), ordersGatewayProvider.get(), userMessagesBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor as a static entry point, and returns the Factory type so
   * callers need not depend on this class.
   */
  public static Factory<RefreshOrdersInteractor> create(ProfileModule module,
      Provider<Api> apiProvider,
      Provider<AccountInfo> accountProvider,
      Provider<Analitica> analiticaProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<OrdersGateway> ordersGatewayProvider,
      Provider<UserMessagesBus> userMessagesBusProvider) {
    return new ProfileModule_ProvideRefreshOrdersInteractorFactory(module, apiProvider, accountProvider, analiticaProvider, schedulersProvider, ordersGatewayProvider, userMessagesBusProvider);
  }
}
