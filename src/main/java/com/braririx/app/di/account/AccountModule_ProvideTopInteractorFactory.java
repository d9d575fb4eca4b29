/*
 * Assembles a TopInteractor from thirteen dependencies by resolving each one from its Provider and
 * passing them, in a fixed order, to AccountModule.provideTopInteractor. The constructor and the
 * static create method only capture the module and the providers, so building this object triggers
 * no resolution. Every get() call resolves all thirteen providers again and hands the results to
 * the module, then rejects a null return with a NullPointerException. The fields are declared in
 * the same order as the module method's parameters, so the call in get() maps them one to one by
 * position.
 */
package com.braririx.app.di.account;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.android.ActivityRouter;
import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.interactors.top.TopInteractor;
import com.braririx.app.interactors.top.useCases.GetSelectedTOPTargetUserUseCase;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.service.foreground.ForegroundServiceConnector;
import com.braririx.app.storages.top.FollowRelationsDAO;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideTopInteractorFactory implements Factory<TopInteractor> {
  private final AccountModule module;

  private final Provider<Api> apiProvider;

  /**
   * Resolves the AccountInfo passed as the second module argument. Because it is fetched on every
   * get(), the interactor is built with whatever account the graph supplies at that moment.
   */
  private final Provider<AccountInfo> accountProvider;

  private final Provider<DependencyLifecycleManager> lifecycleProvider;

  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  /**
   * Supplies the FollowRelationsDAO passed as the fifth argument to provideTopInteractor.
   */
  private final Provider<FollowRelationsDAO> followedUsersDAOProvider;

  /**
   * UserMessagesBus and UserMessagesManager are distinct types taken as the sixth and seventh
   * arguments. Each Provider is typed, so swapping the two fields in the call would not compile.
   */
  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<UserMessagesManager> userMessagesManagerProvider;

  private final Provider<Analitica> analiticaProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider;

  private final Provider<ForegroundServiceConnector> foregroundServiceConnectorProvider;

  private final Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider;

  /**
   * Parameters arrive in the same order as the module method's arguments, and each is stored
   * unchanged. No provider is called here, so a failing provider only shows up when get() runs.
   */
  public AccountModule_ProvideTopInteractorFactory(AccountModule module, Provider<Api> apiProvider, Provider<AccountInfo> accountProvider, Provider<DependencyLifecycleManager> lifecycleProvider, Provider<StateHolderFactory> stateHolderFactoryProvider, Provider<FollowRelationsDAO> followedUsersDAOProvider, Provider<UserMessagesBus> userMessagesBusProvider, Provider<UserMessagesManager> userMessagesManagerProvider, Provider<Analitica> analiticaProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider, Provider<ActivityRouter> activityRouterProvider, Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider, Provider<ForegroundServiceConnector> foregroundServiceConnectorProvider, Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider) {  
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountProvider = accountProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
    this.followedUsersDAOProvider = followedUsersDAOProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.userMessagesManagerProvider = userMessagesManagerProvider;
    this.analiticaProvider = analiticaProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.getSelectedTOPTargetUserUseCaseProvider = getSelectedTOPTargetUserUseCaseProvider;
    this.foregroundServiceConnectorProvider = foregroundServiceConnectorProvider;
    this.clientAppPropertiesRepositoryProvider = clientAppPropertiesRepositoryProvider;
  }

  @Override
  public TopInteractor get() {  
    // Providers are called left to right. If one throws, the ones after it are never resolved and
    // the module method is not invoked. The resulting interactor is checked for null before it is
    // returned.
    return Preconditions.checkNotNull(module.provideTopInteractor(apiProvider.get(), accountProvider.get(), lifecycleProvider.get(), stateHolderFactoryProvider.get(), followedUsersDAOProvider.get(), userMessagesBusProvider.get(), userMessagesManagerProvider.get(), analiticaProvider.get(), entitiesUpdaterProvider.get(), activityRouterProvider.get(), getSelectedTOPTargetUserUseCaseProvider.get(), foregroundServiceConnectorProvider.get(), clientAppPropertiesRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor; it returns the factory typed only as
   * Factory<TopInteractor>.
   */
  public static Factory<TopInteractor> create(AccountModule module, Provider<Api> apiProvider, Provider<AccountInfo> accountProvider, Provider<DependencyLifecycleManager> lifecycleProvider, Provider<StateHolderFactory> stateHolderFactoryProvider, Provider<FollowRelationsDAO> followedUsersDAOProvider, Provider<UserMessagesBus> userMessagesBusProvider, Provider<UserMessagesManager> userMessagesManagerProvider, Provider<Analitica> analiticaProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider, Provider<ActivityRouter> activityRouterProvider, Provider<GetSelectedTOPTargetUserUseCase> getSelectedTOPTargetUserUseCaseProvider, Provider<ForegroundServiceConnector> foregroundServiceConnectorProvider, Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider) {  
    return new AccountModule_ProvideTopInteractorFactory(module, apiProvider, accountProvider, lifecycleProvider, stateHolderFactoryProvider, followedUsersDAOProvider, userMessagesBusProvider, userMessagesManagerProvider, analiticaProvider, entitiesUpdaterProvider, activityRouterProvider, getSelectedTOPTargetUserUseCaseProvider, foregroundServiceConnectorProvider, clientAppPropertiesRepositoryProvider);
  }
}
