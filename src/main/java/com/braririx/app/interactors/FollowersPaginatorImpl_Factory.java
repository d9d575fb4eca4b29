/*
 * Supplies FollowersPaginatorImpl instances through Dagger's Factory interface from five stored
 * providers: the Api, schedulers, a FollowerEntityDao, the error handler and the server properties
 * repository. Providers are only kept at construction and are read when get() runs. Each get()
 * builds a fresh paginator.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.storages.test.FollowerEntityDao;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowersPaginatorImpl_Factory implements Factory<FollowersPaginatorImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<FollowerEntityDao> followersDAOProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider;

  public FollowersPaginatorImpl_Factory(
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<FollowerEntityDao> followersDAOProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.followersDAOProvider = followersDAOProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.serverPropertiesRepositoryProvider = serverPropertiesRepositoryProvider;
  }

  @Override
  public FollowersPaginatorImpl get() {
    // Arguments go in the positional order of the FollowersPaginatorImpl constructor, so
    // reordering its parameters needs the same change here. Every call returns a new object, and
    // sharing of the DAO or repository depends on how its provider is scoped.
    return new FollowersPaginatorImpl(apiProvider.get(), schedulersProvider.get(), followersDAOProvider.get(), errorsHandlerProvider.get(), serverPropertiesRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor, but typed as the Factory interface.
   */
  public static Factory<FollowersPaginatorImpl> create(
      Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<FollowerEntityDao> followersDAOProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider) {
    return new FollowersPaginatorImpl_Factory(apiProvider, schedulersProvider, followersDAOProvider, errorsHandlerProvider, serverPropertiesRepositoryProvider);
  }
}
