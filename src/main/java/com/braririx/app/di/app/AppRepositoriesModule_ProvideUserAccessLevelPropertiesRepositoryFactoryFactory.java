/*
 * Supplies a UserAccessLevelPropertiesRepositoryFactory to the injection graph by delegating to
 * AppRepositoriesModule. The constructor or create stores the module and two providers. Then get
 * pulls a storage factory and an errors handler from those providers and passes them to the
 * module's provide method, rejecting a null result. No instance is kept here, so how often a new
 * repository factory is built depends on the module and the providers.
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepositoryFactory;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideUserAccessLevelPropertiesRepositoryFactoryFactory implements Factory<UserAccessLevelPropertiesRepositoryFactory> {
  private final AppRepositoriesModule module;

  private final Provider<UserAccessLevelPropertiesStorageFactory> storageFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideUserAccessLevelPropertiesRepositoryFactoryFactory(
      AppRepositoriesModule module,
      Provider<UserAccessLevelPropertiesStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.storageFactoryProvider = storageFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public UserAccessLevelPropertiesRepositoryFactory get() {
    // Both providers are queried on each call, storage factory first, and a null from the module
    // makes checkNotNull throw a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideUserAccessLevelPropertiesRepositoryFactory(
            storageFactoryProvider.get(), errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAccessLevelPropertiesRepositoryFactory> create(
      AppRepositoriesModule module,
      Provider<UserAccessLevelPropertiesStorageFactory> storageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideUserAccessLevelPropertiesRepositoryFactoryFactory(
        module, storageFactoryProvider, errorsHandlerProvider);
  }
}
