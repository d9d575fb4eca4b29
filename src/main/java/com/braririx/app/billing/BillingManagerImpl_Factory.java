package com.braririx.app.billing;

import android.content.Context;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.billing.server.BillingApi;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.di.app.ActivityProvider;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.model.account.AccountInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() asks all eight providers for a value and builds a new BillingManagerImpl.
 */
public final class BillingManagerImpl_Factory implements Factory<BillingManagerImpl> {
  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  private final Provider<AccountInfo> accountProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BillingApi> billingApiProvider;

  private final Provider<ActivityProvider> activityProviderProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<Analitica> analiticaProvider;

  private final Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider;

  public BillingManagerImpl_Factory(Provider<StateHolderFactory> stateHolderFactoryProvider, Provider<AccountInfo> accountProvider, Provider<Context> contextProvider, Provider<BillingApi> billingApiProvider, Provider<ActivityProvider> activityProviderProvider, Provider<ErrorsHandler> errorsHandlerProvider, Provider<Analitica> analiticaProvider, Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
    this.billingApiProvider = billingApiProvider;
    this.activityProviderProvider = activityProviderProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.analiticaProvider = analiticaProvider;
    this.dependencyLifecycleManagerProvider = dependencyLifecycleManagerProvider;
  }

  @Override
  public BillingManagerImpl get() {
    // The providers are called in argument order, and this order must match BillingManagerImpl's
    // constructor. Swapping two providers of the same type would still compile, but it would pass
    // the wrong value.
    return new BillingManagerImpl(stateHolderFactoryProvider.get(), accountProvider.get(), contextProvider.get(), billingApiProvider.get(), activityProviderProvider.get(), errorsHandlerProvider.get(), analiticaProvider.get(), dependencyLifecycleManagerProvider.get());
  }

  /**
   * Same as calling the constructor. It exists so callers can obtain the factory through its
   * Factory type.
   */
  public static Factory<BillingManagerImpl> create(Provider<StateHolderFactory> stateHolderFactoryProvider, Provider<AccountInfo> accountProvider, Provider<Context> contextProvider, Provider<BillingApi> billingApiProvider, Provider<ActivityProvider> activityProviderProvider, Provider<ErrorsHandler> errorsHandlerProvider, Provider<Analitica> analiticaProvider, Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    return new BillingManagerImpl_Factory(stateHolderFactoryProvider, accountProvider, contextProvider, billingApiProvider, activityProviderProvider, errorsHandlerProvider, analiticaProvider, dependencyLifecycleManagerProvider);
  }
}
