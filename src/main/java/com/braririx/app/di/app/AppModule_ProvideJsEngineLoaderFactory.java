/*
 * Builds the SDK JsEngineLoader from AppConfigsRepository through AppModule.provideJsEngineLoader.
 * The repository is looked up only when get runs, so the loader is built from whatever instance
 * the graph returns at that moment.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.AppConfigsRepository;
import com.solbetro.neutrinosdkcore.sdk.starter.JsEngineLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJsEngineLoaderFactory implements Factory<JsEngineLoader> {
  private final AppModule module;

  private final Provider<AppConfigsRepository> repositoryProvider;

  public AppModule_ProvideJsEngineLoaderFactory(AppModule module,
      Provider<AppConfigsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public JsEngineLoader get() {
    // A null loader from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideJsEngineLoader(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JsEngineLoader> create(AppModule module,
      Provider<AppConfigsRepository> repositoryProvider) {
    return new AppModule_ProvideJsEngineLoaderFactory(module, repositoryProvider);
  }
}
