/*
 * Supplies an AppAccountsBundleStateRepository by handing an ErrorsHandler from
 * errorsHandlerProvider to AppRepositoriesModule.provideAppAccountsBundleRepository. The
 * constructor and create() only store the module and provider. Resolution waits until get(), so
 * the ErrorsHandler is looked up when a repository is requested, not when this object is built.
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideAppAccountsBundleRepositoryFactory implements Factory<AppAccountsBundleStateRepository> {
  private final AppRepositoriesModule module;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideAppAccountsBundleRepositoryFactory(
      AppRepositoriesModule module, Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  /**
   * Every call repeats the provider lookup and the module call. A null repository is rejected with
   * a NullPointerException carrying the message below.
   */
  @Override
  public AppAccountsBundleStateRepository get() {
    return Preconditions.checkNotNull(
        module.provideAppAccountsBundleRepository(errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppAccountsBundleStateRepository> create(
      AppRepositoriesModule module, Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideAppAccountsBundleRepositoryFactory(module, errorsHandlerProvider);
  }
}
