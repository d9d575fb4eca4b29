/*
 * Supplies a ServerPropertiesRepository by passing the ErrorsHandler from its Provider to the
 * module's provideServerPropertiesRepository method.
 */
package com.braririx.app.di.app;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.ServerPropertiesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideServerPropertiesRepositoryFactory implements Factory<ServerPropertiesRepository> {
  private final AppRepositoriesModule module;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public AppRepositoriesModule_ProvideServerPropertiesRepositoryFactory(
      AppRepositoriesModule module,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.module = module;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public ServerPropertiesRepository get() {
    // The errors handler is fetched and the module method called anew on every get; a null
    // repository raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideServerPropertiesRepository(errorsHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; neither checks its arguments for null.
   */
  public static Factory<ServerPropertiesRepository> create(
      AppRepositoriesModule module,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new AppRepositoriesModule_ProvideServerPropertiesRepositoryFactory(
        module, errorsHandlerProvider);
  }
}
