/*
 * Builds a SuspectsDAO by passing AccountStorageModule a Context and a String namespace, both
 * resolved at get time. create and the public constructor are interchangeable ways to build the
 * factory.
 */
package com.braririx.app.di.account;

import android.content.Context;

import com.braririx.app.model.suspects.SuspectsDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountStorageModule_ProvideSuspectsEntitiesDAOFactory implements Factory<SuspectsDAO> {
  private final AccountStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> namespaceProvider;

  public AccountStorageModule_ProvideSuspectsEntitiesDAOFactory(AccountStorageModule module,
      Provider<Context> contextProvider, Provider<String> namespaceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.namespaceProvider = namespaceProvider;
  }

  @Override
  public SuspectsDAO get() {
    // The Context is obtained first, then the namespace, then the module is invoked. A null result
    // is rejected with NullPointerException rather than returned.
    return Preconditions.checkNotNull(
        module.provideSuspectsEntitiesDAO(contextProvider.get(), namespaceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SuspectsDAO> create(AccountStorageModule module,
      Provider<Context> contextProvider, Provider<String> namespaceProvider) {
    return new AccountStorageModule_ProvideSuspectsEntitiesDAOFactory(module, contextProvider, namespaceProvider);
  }
}
