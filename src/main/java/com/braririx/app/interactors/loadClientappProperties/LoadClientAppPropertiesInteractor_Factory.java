/*
 * Supplies LoadClientAppPropertiesInteractor objects to Dagger from five providers: two
 * schedulers, the authentication app properties, an ApiFactory and Analitica. The constructor and
 * create() only store the providers, and get() reads each one once, in declaration order, to build
 * a new interactor.
 */
package com.braririx.app.interactors.loadClientappProperties;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.factories.ApiFactory;
import com.braririx.app.model.properties.AuthenticationAppProperties;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LoadClientAppPropertiesInteractor_Factory implements Factory<LoadClientAppPropertiesInteractor> {
  /**
   * This field and ioSchedulerProvider share the type Provider<Scheduler>. Only their position in
   * the constructor tells them apart, so swapping them would still compile.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<AuthenticationAppProperties> appPropertiesProvider;

  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<Analitica> analiticaProvider;

  public LoadClientAppPropertiesInteractor_Factory(
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<AuthenticationAppProperties> appPropertiesProvider,
      Provider<ApiFactory> apiFactoryProvider,
      Provider<Analitica> analiticaProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.appPropertiesProvider = appPropertiesProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.analiticaProvider = analiticaProvider;
  }

  /**
   * Each call yields a separate interactor. No provider is read until this method runs.
   */
  @Override
  public LoadClientAppPropertiesInteractor get() {
    // Arguments are positional. The first Scheduler is taken as the UI scheduler and the second as
    // the IO scheduler, so their order must match the interactor constructor exactly.
    return new LoadClientAppPropertiesInteractor(
        uiSchedulerProvider.get(),
        ioSchedulerProvider.get(),
        appPropertiesProvider.get(),
        apiFactoryProvider.get(),
        analiticaProvider.get());
  }

  public static Factory<LoadClientAppPropertiesInteractor> create(
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<AuthenticationAppProperties> appPropertiesProvider,
      Provider<ApiFactory> apiFactoryProvider,
      Provider<Analitica> analiticaProvider) {
    return new LoadClientAppPropertiesInteractor_Factory(uiSchedulerProvider, ioSchedulerProvider, appPropertiesProvider, apiFactoryProvider, analiticaProvider);
  }
}
