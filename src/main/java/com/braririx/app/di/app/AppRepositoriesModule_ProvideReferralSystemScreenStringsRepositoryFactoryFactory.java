/*
 * Produces a ReferralSystemScreenStringsRepositoryFactory by passing a storage factory and an
 * errors handler, each fetched from its Provider when get runs, into the module's
 * provideReferralSystemScreenStringsRepositoryFactory. The constructor and create only store the
 * three references. Each get call repeats both lookups and the module call, so reuse of one
 * instance is up to the module and the providers.
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.ReferralSystemScreenStringsRepositoryFactory;
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactoryFactory implements Factory<ReferralSystemScreenStringsRepositoryFactory> {
  private final AppRepositoriesModule module;

  private final Provider<ReferralSystemScreenStringsStorageFactory> storageFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactoryFactory(
      AppRepositoriesModule module,
      Provider<ReferralSystemScreenStringsStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.storageFactoryProvider = storageFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public ReferralSystemScreenStringsRepositoryFactory get() {
    // The storage factory is resolved before the errors handler; a null result becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideReferralSystemScreenStringsRepositoryFactory(
            storageFactoryProvider.get(), errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReferralSystemScreenStringsRepositoryFactory> create(
      AppRepositoriesModule module,
      Provider<ReferralSystemScreenStringsStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    // Equivalent to the constructor, typed as Factory; no argument is checked for null.
    return new AppRepositoriesModule_ProvideReferralSystemScreenStringsRepositoryFactoryFactory(
        module, storageFactoryProvider, errorsHandlerProvider);
  }
}
