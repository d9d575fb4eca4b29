package com.braririx.app.di.account;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.interactors.orders.CreateOrderInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.OrdersGateway;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() reads all seven providers and hands them to
 * module.provideCreateLikesOrderInteractor.
 */
public final class AccountModule_ProvideCreateLikesOrderInteractorFactory implements Factory<CreateOrderInteractor> {
  private final AccountModule module;

  private final Provider<Api> apiProvider;

  private final Provider<AccountInfo> accountProvider;

  private final Provider<Analitica> analiticaProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<OrdersGateway> ordersGatewayProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  public AccountModule_ProvideCreateLikesOrderInteractorFactory(AccountModule module, Provider<Api> apiProvider, Provider<AccountInfo> accountProvider, Provider<Analitica> analiticaProvider, Provider<SchedulersProvider> schedulersProvider, Provider<OrdersGateway> ordersGatewayProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider, Provider<UserMessagesBus> userMessagesBusProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountProvider = accountProvider;
    this.analiticaProvider = analiticaProvider;
    this.schedulersProvider = schedulersProvider;
    this.ordersGatewayProvider = ordersGatewayProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
  }

  @Override
  public CreateOrderInteractor get() {
    // The argument order must match the module method's parameters. A null interactor from the
    // module throws a NullPointerException with the message below, not a null injection.
    return Preconditions.checkNotNull(
        module.provideCreateLikesOrderInteractor(apiProvider.get(), accountProvider.get(), analiticaProvider.get(), schedulersProvider.get(), ordersGatewayProvider.get(), entitiesUpdaterProvider.get(), userMessagesBusProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateOrderInteractor> create(AccountModule module, Provider<Api> apiProvider, Provider<AccountInfo> accountProvider, Provider<Analitica> analiticaProvider, Provider<SchedulersProvider> schedulersProvider, Provider<OrdersGateway> ordersGatewayProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider, Provider<UserMessagesBus> userMessagesBusProvider) {
    return new AccountModule_ProvideCreateLikesOrderInteractorFactory(module, apiProvider, accountProvider, analiticaProvider, schedulersProvider, ordersGatewayProvider, entitiesUpdaterProvider, userMessagesBusProvider);
  }
}
