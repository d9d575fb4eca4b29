/*
 * Supplies a ClientAppPropertiesRepository by calling
 * AppRepositoriesModule.provideClientAppPropertiesRepository with an ErrorsHandler taken from its
 * provider. Because only providers are held, the ErrorsHandler is fetched lazily inside get().
 * This class keeps no repository, so whether the same one comes back twice depends on the module
 * method.
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.ClientAppPropertiesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideClientAppPropertiesRepositoryFactory implements Factory<ClientAppPropertiesRepository> {
  private final AppRepositoriesModule module;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideClientAppPropertiesRepositoryFactory(
      AppRepositoriesModule module, Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  /**
   * A null from the module method is not passed on: Preconditions.checkNotNull throws
   * NullPointerException with the message below.
   */
  @Override
  public ClientAppPropertiesRepository get() {
    return Preconditions.checkNotNull(
        module.provideClientAppPropertiesRepository(errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClientAppPropertiesRepository> create(
      AppRepositoriesModule module, Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideClientAppPropertiesRepositoryFactory(module, errorsHandlerProvider);
  }
}
