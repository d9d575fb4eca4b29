package com.braririx.app.billing.server;

import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new BillingApiImpl from whatever the Api and EntitiesUpdater providers
 * return at that moment.
 */
public final class BillingApiImpl_Factory implements Factory<BillingApiImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  public BillingApiImpl_Factory(Provider<Api> apiProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider) {
    this.apiProvider = apiProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
  }

  @Override
  public BillingApiImpl get() {
    return new BillingApiImpl(apiProvider.get(), entitiesUpdaterProvider.get());
  }

  public static Factory<BillingApiImpl> create(Provider<Api> apiProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider) {
    return new BillingApiImpl_Factory(apiProvider, entitiesUpdaterProvider);
  }
}
