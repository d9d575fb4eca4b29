/*
 * Supplies UpdateCommonDataInteractorImpl objects by combining eight providers: Api, schedulers,
 * and six repositories covering user points, access level properties, accounts bundle state,
 * server and client app properties, and karma state. The providers are stored once at
 * construction, through the constructor or create, and are only queried inside get. Each get
 * builds a fresh interactor, querying all eight providers in the order the interactor constructor
 * expects its arguments.
 */
package com.braririx.app.interactors;

import com.braririx.app.api.Api;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.KarmaStateRepository;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateCommonDataInteractorImpl_Factory implements Factory<UpdateCommonDataInteractorImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  private final Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider;

  private final Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider;

  private final Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider;

  private final Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider;

  private final Provider<KarmaStateRepository> karmaStateRepositoryProvider;

  /**
   * The parameter order here sets the order create must use. Because each of the eight parameters
   * has a different Provider type, passing them in the wrong order is a compile error rather than
   * a silent mix-up.
   */
  public UpdateCommonDataInteractorImpl_Factory(Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider,
      Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider,
      Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider,
      Provider<KarmaStateRepository> karmaStateRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.userAccessLevelPropertiesRepositoryProvider = userAccessLevelPropertiesRepositoryProvider;
    this.accountsBundleStateRepositoryProvider = accountsBundleStateRepositoryProvider;
    this.serverPropertiesRepositoryProvider = serverPropertiesRepositoryProvider;
    this.clientAppPropertiesRepositoryProvider = clientAppPropertiesRepositoryProvider;
    this.karmaStateRepositoryProvider = karmaStateRepositoryProvider;
  }

  /**
   * The eight get calls run left to right before the constructor is entered. If one provider
   * throws, the providers after it are not asked and no interactor is made.
   */
  @Override
  public UpdateCommonDataInteractorImpl get() {
    return new UpdateCommonDataInteractorImpl(
        apiProvider.get(),
        schedulersProvider.get(),
        userPointsRepositoryProvider.get(),
        userAccessLevelPropertiesRepositoryProvider.get(),
        accountsBundleStateRepositoryProvider.get(),
        serverPropertiesRepositoryProvider.get(),
        clientAppPropertiesRepositoryProvider.get(),
        karmaStateRepositoryProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It adds no caching, so each call yields a
   * separate factory over the same providers.
   */
  public static Factory<UpdateCommonDataInteractorImpl> create(Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider,
      Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider,
      Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider,
      Provider<KarmaStateRepository> karmaStateRepositoryProvider) {
    return new UpdateCommonDataInteractorImpl_Factory(apiProvider, schedulersProvider, userPointsRepositoryProvider, userAccessLevelPropertiesRepositoryProvider, accountsBundleStateRepositoryProvider, serverPropertiesRepositoryProvider, clientAppPropertiesRepositoryProvider, karmaStateRepositoryProvider);
  }
}
