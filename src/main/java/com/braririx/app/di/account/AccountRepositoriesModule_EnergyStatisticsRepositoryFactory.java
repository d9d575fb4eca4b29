/*
 * Supplies a KarmaStatisticsRepository, obtained from
 * AccountRepositoriesModule.energyStatisticsRepository(), whenever get() is called. The module
 * method takes no arguments, so only the module is stored.
 */
package com.braririx.app.di.account;

import com.braririx.app.repositories.KarmaStatisticsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoriesModule_EnergyStatisticsRepositoryFactory implements Factory<KarmaStatisticsRepository> {
  private final AccountRepositoriesModule module;

  public AccountRepositoriesModule_EnergyStatisticsRepositoryFactory(AccountRepositoriesModule module) {  
    this.module = module;
  }

  @Override
  public KarmaStatisticsRepository get() {  
    // The module is asked again on each call, and a null return throws NullPointerException here.
    return Preconditions.checkNotNull(module.energyStatisticsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KarmaStatisticsRepository> create(AccountRepositoriesModule module) {  
    return new AccountRepositoriesModule_EnergyStatisticsRepositoryFactory(module);
  }
}
