/*
 * Produces a KarmaStateRepositoryFactory from three inputs: a karma state storage factory, a user
 * points storage factory and an errors handler, each pulled from its own Provider and passed to
 * the module's provideKarmaStateRepositoryFactory. The constructor and create only keep the
 * references; nothing is resolved until get. Each get call repeats the three lookups and the
 * module call.
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.KarmaStateRepositoryFactory;
import com.braririx.app.repositories.KarmaStateStorageFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideKarmaStateRepositoryFactoryFactory implements Factory<KarmaStateRepositoryFactory> {
  private final AppRepositoriesModule module;

  private final Provider<KarmaStateStorageFactory> storageFactoryProvider;

  private final Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideKarmaStateRepositoryFactoryFactory(
      AppRepositoriesModule module,
      Provider<KarmaStateStorageFactory> storageFactoryProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.storageFactoryProvider = storageFactoryProvider;
    this.userPointsStorageFactoryProvider = userPointsStorageFactoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public KarmaStateRepositoryFactory get() {
    // Arguments are resolved left to right: storage factory, then user points storage factory,
    // then errors handler. An exception from any of them stops the call before the module method
    // runs, and a null result becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideKarmaStateRepositoryFactory(
            storageFactoryProvider.get(),
            userPointsStorageFactoryProvider.get(),
            errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KarmaStateRepositoryFactory> create(
      AppRepositoriesModule module,
      Provider<KarmaStateStorageFactory> storageFactoryProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideKarmaStateRepositoryFactoryFactory(
        module, storageFactoryProvider, userPointsStorageFactoryProvider, errorsHandlerProvider);
  }
}
