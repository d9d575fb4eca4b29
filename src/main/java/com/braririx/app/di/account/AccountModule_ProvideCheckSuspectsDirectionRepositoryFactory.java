package com.braririx.app.di.account;

import com.braririx.app.managers.AppPreferencesManager;
import com.braririx.app.repositories.CheckSuspectsDirectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideCheckSuspectsDirectionRepositoryFactory implements Factory<CheckSuspectsDirectionRepository> {
  private final AccountModule module;

  private final Provider<AppPreferencesManager> preferencesManagerProvider;

  public AccountModule_ProvideCheckSuspectsDirectionRepositoryFactory(AccountModule module, Provider<AppPreferencesManager> preferencesManagerProvider) {
    this.module = module;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public CheckSuspectsDirectionRepository get() {
    // Reads the preferences manager on every get() and passes it to the module. A null repository
    // from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideCheckSuspectsDirectionRepository(preferencesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckSuspectsDirectionRepository> create(AccountModule module, Provider<AppPreferencesManager> preferencesManagerProvider) {
    return new AccountModule_ProvideCheckSuspectsDirectionRepositoryFactory(module, preferencesManagerProvider);
  }
}
