/*
 * Builds an InviterStatsRepositoryFactory by passing a storage factory and an errors handler, each
 * fetched from its Provider at call time, into the module's provideInviterStatsRepositoryFactory
 * method. Construction only stores the three references; get does the work and can be called many
 * times.
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.InviterStatsRepositoryFactory;
import com.braririx.app.repositories.InviterStatsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideInviterStatsRepositoryFactoryFactory implements Factory<InviterStatsRepositoryFactory> {
  private final AppRepositoriesModule module;

  private final Provider<InviterStatsStorageFactory> storageFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideInviterStatsRepositoryFactoryFactory(
      AppRepositoriesModule module,
      Provider<InviterStatsStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.storageFactoryProvider = storageFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public InviterStatsRepositoryFactory get() {
    // The storage factory is fetched before the errors handler, and a null result from the module
    // method raises a NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.provideInviterStatsRepositoryFactory(
            storageFactoryProvider.get(), errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InviterStatsRepositoryFactory> create(
      AppRepositoriesModule module,
      Provider<InviterStatsStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideInviterStatsRepositoryFactoryFactory(
        module, storageFactoryProvider, errorsHandlerProvider);
  }
}
