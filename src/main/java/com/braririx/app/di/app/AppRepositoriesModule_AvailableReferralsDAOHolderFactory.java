/*
 * Supplies an AvailableReferralsDAOHolder by passing the Context from contextProvider to
 * AppRepositoriesModule.availableReferralsDAOHolder. The class keeps no built instance, so every
 * get() asks the provider for a Context and calls the module method again.
 */
package com.braririx.app.di.app;

import android.content.Context;

import com.braririx.app.storages.referrals.AvailableReferralsDAOHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_AvailableReferralsDAOHolderFactory implements Factory<AvailableReferralsDAOHolder> {
  private final AppRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public AppRepositoriesModule_AvailableReferralsDAOHolderFactory(
      AppRepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A null return from the module method is turned into a NullPointerException with the message
   * below, so callers never receive null.
   */
  @Override
  public AvailableReferralsDAOHolder get() {
    return Preconditions.checkNotNull(
        module.availableReferralsDAOHolder(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AvailableReferralsDAOHolder> create(
      AppRepositoriesModule module, Provider<Context> contextProvider) {
    return new AppRepositoriesModule_AvailableReferralsDAOHolderFactory(module, contextProvider);
  }
}
