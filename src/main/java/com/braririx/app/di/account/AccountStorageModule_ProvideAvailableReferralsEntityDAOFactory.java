/*
 * Builds an AvailableReferralsDAO from a Context and a String namespace by calling
 * AccountStorageModule. Both dependencies arrive as providers and are resolved only inside get.
 * Each call fetches fresh values and passes them straight to the module method.
 */
package com.braririx.app.di.account;

import android.content.Context;

import com.braririx.app.storages.referrals.AvailableReferralsDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountStorageModule_ProvideAvailableReferralsEntityDAOFactory implements Factory<AvailableReferralsDAO> {
  private final AccountStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> namespaceProvider;

  public AccountStorageModule_ProvideAvailableReferralsEntityDAOFactory(
      AccountStorageModule module, Provider<Context> contextProvider,
      Provider<String> namespaceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.namespaceProvider = namespaceProvider;
  }

  @Override
  public AvailableReferralsDAO get() {
    // Java evaluates arguments left to right, so the Context is fetched before the namespace. A
    // null DAO from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAvailableReferralsEntityDAO(contextProvider.get(), namespaceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AvailableReferralsDAO> create(AccountStorageModule module,
      Provider<Context> contextProvider, Provider<String> namespaceProvider) {
    return new AccountStorageModule_ProvideAvailableReferralsEntityDAOFactory(module, contextProvider, namespaceProvider);
  }
}
