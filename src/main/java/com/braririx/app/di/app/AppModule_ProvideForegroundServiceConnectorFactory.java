/*
 * Constructs ForegroundServiceConnector from an Android Context and an Analitica instance through
 * AppModule. Both are held as providers and resolved inside get, so nothing is looked up until a
 * connector is requested.
 */
package com.braririx.app.di.app;

import android.content.Context;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.service.foreground.ForegroundServiceConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideForegroundServiceConnectorFactory implements Factory<ForegroundServiceConnector> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Analytics dependency, passed as the second module argument.
   */
  private final Provider<Analitica> analiticaProvider;

  public AppModule_ProvideForegroundServiceConnectorFactory(AppModule module,
      Provider<Context> contextProvider, Provider<Analitica> analiticaProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analiticaProvider = analiticaProvider;
  }

  @Override
  public ForegroundServiceConnector get() {
    // The Context is fetched before Analitica because Java evaluates arguments left to right. A
    // null connector raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideForegroundServiceConnector(contextProvider.get(), analiticaProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForegroundServiceConnector> create(AppModule module,
      Provider<Context> contextProvider, Provider<Analitica> analiticaProvider) {
    return new AppModule_ProvideForegroundServiceConnectorFactory(module, contextProvider, analiticaProvider);
  }
}
