/*
 * Dagger factory that builds a PunishDeceiversRewardRepositoryImpl from a SchedulersProvider
 * provider. create() wraps the provider in a new factory, and get() constructs a new repository on
 * every call.
 */
package com.braririx.app.repositories;

import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PunishDeceiversRewardRepositoryImpl_Factory implements Factory<PunishDeceiversRewardRepositoryImpl> {
  /**
   * Holds the provider of SchedulersProvider, not a scheduler source itself, and nothing is
   * resolved until get() runs.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  public PunishDeceiversRewardRepositoryImpl_Factory(Provider<SchedulersProvider> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public PunishDeceiversRewardRepositoryImpl get() {
    return new PunishDeceiversRewardRepositoryImpl(schedulersProvider.get());
  }

  public static Factory<PunishDeceiversRewardRepositoryImpl> create(Provider<SchedulersProvider> schedulersProvider) {
    return new PunishDeceiversRewardRepositoryImpl_Factory(schedulersProvider);
  }
}
