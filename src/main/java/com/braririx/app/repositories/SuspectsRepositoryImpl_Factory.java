/*
 * Dagger factory that builds a SuspectsRepositoryImpl from six providers: API, analytics, suspects
 * DAO, DTO-to-entity mapper, server properties repository and coroutine pools. The constructor and
 * create() only store the providers. Each get() resolves all six in turn and passes them to a new
 * repository, so nothing is resolved or cached before an instance is requested.
 */
package com.braririx.app.repositories;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.api.Api;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.model.mappers.SuspectDTO2SuspectEntityMapper;
import com.braririx.app.model.suspects.SuspectsDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds a provider rather than a value, so every repository built by get() asks for its
 * dependencies afresh.
 */
public final class SuspectsRepositoryImpl_Factory implements Factory<SuspectsRepositoryImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<Analitica> analiticaProvider;

  private final Provider<SuspectsDAO> suspectsDAOProvider;

  private final Provider<SuspectDTO2SuspectEntityMapper> suspectsDTO2SuspectEntityMapperProvider;

  private final Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  public SuspectsRepositoryImpl_Factory(
      Provider<Api> apiProvider,
      Provider<Analitica> analiticaProvider,
      Provider<SuspectsDAO> suspectsDAOProvider,
      Provider<SuspectDTO2SuspectEntityMapper> suspectsDTO2SuspectEntityMapperProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider) {
    this.apiProvider = apiProvider;
    this.analiticaProvider = analiticaProvider;
    this.suspectsDAOProvider = suspectsDAOProvider;
    this.suspectsDTO2SuspectEntityMapperProvider = suspectsDTO2SuspectEntityMapperProvider;
    this.serverPropertiesRepositoryProvider = serverPropertiesRepositoryProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
  }

  @Override
  public SuspectsRepositoryImpl get() {
    // Arguments are resolved left to right in constructor order (api, analytics, DAO, mapper,
    // server properties, coroutine pools), so reordering these calls without matching the
    // constructor's parameter list would pass values to the wrong parameters.
    return new SuspectsRepositoryImpl(
        apiProvider.get(),
        analiticaProvider.get(),
        suspectsDAOProvider.get(),
        suspectsDTO2SuspectEntityMapperProvider.get(),
        serverPropertiesRepositoryProvider.get(),
        coroutinesPoolsProvider.get());
  }

  /**
   * Static entry point that takes the same six providers in the same order as the constructor and
   * returns a new factory, without resolving any of them.
   */
  public static Factory<SuspectsRepositoryImpl> create(
      Provider<Api> apiProvider,
      Provider<Analitica> analiticaProvider,
      Provider<SuspectsDAO> suspectsDAOProvider,
      Provider<SuspectDTO2SuspectEntityMapper> suspectsDTO2SuspectEntityMapperProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider) {
    return new SuspectsRepositoryImpl_Factory(
        apiProvider,
        analiticaProvider,
        suspectsDAOProvider,
        suspectsDTO2SuspectEntityMapperProvider,
        serverPropertiesRepositoryProvider,
        coroutinesPoolsProvider);
  }
}
