/*
 * Builds SuspectsServiceConnector instances from two stored providers. create() wraps the
 * providers in a new factory, and get() resolves a Context and an Analitica from them and passes
 * both to the connector's constructor.
 */
package com.braririx.app.fragments.suspects.service;

import android.content.Context;

import com.braririx.app.analitica.Analitica;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuspectsServiceConnector_Factory implements Factory<SuspectsServiceConnector> {
  private final Provider<Context> contextProvider;

  private final Provider<Analitica> analiticaProvider;

  public SuspectsServiceConnector_Factory(
      Provider<Context> contextProvider,
      Provider<Analitica> analiticaProvider) {
    this.contextProvider = contextProvider;
    this.analiticaProvider = analiticaProvider;
  }

  @Override
  public SuspectsServiceConnector get() {
    // Each call resolves both providers again and returns a new connector, because no instance is
    // cached here.
    return new SuspectsServiceConnector(contextProvider.get(), analiticaProvider.get());
  }

  public static Factory<SuspectsServiceConnector> create(
      Provider<Context> contextProvider,
      Provider<Analitica> analiticaProvider) {
    return new SuspectsServiceConnector_Factory(contextProvider, analiticaProvider);
  }
}
