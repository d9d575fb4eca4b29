/*
 * Builds the ErrorsHandler by passing a DevTools instance to AppModule.errorsHandler. The handler
 * therefore depends on whatever DevTools binding the graph supplies.
 */
package com.braririx.app.di.app;

import com.braririx.app.devTools.DevTools;
import com.braririx.app.helpers.ErrorsHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ErrorsHandlerFactory implements Factory<ErrorsHandler> {
  private final AppModule module;

  private final Provider<DevTools> devToolsProvider;

  public AppModule_ErrorsHandlerFactory(AppModule module, Provider<DevTools> devToolsProvider) {
    this.module = module;
    this.devToolsProvider = devToolsProvider;
  }

  @Override
  public ErrorsHandler get() {
    // DevTools is resolved only when get runs. A null handler from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.errorsHandler(devToolsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorsHandler> create(AppModule module, Provider<DevTools> devToolsProvider) {
    return new AppModule_ErrorsHandlerFactory(module, devToolsProvider);
  }
}
