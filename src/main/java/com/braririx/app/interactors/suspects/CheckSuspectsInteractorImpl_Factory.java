package com.braririx.app.interactors.suspects;

import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.repositories.CheckSuspectsDirectionRepository;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.SuspectsRepository;
import com.braririx.app.service.foreground.ForegroundServiceConnector;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields a new CheckSuspectsInteractorImpl per get() call. Whether two interactors share a
 * repository, bus or pool depends only on what the supplied providers return.
 */
public final class CheckSuspectsInteractorImpl_Factory implements Factory<CheckSuspectsInteractorImpl> {
  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  private final Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<UserMessagesManager> userMessagesManagerProvider;

  private final Provider<RefreshBrokenSuspectsUseCase> refreshBrokenSuspectsUseCaseProvider;

  private final Provider<ForegroundServiceConnector> foregroundServiceConnectorProvider;

  private final Provider<CheckSuspectsDirectionRepository> checkSuspectsDirectionRepositoryProvider;

  private final Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider;

  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  /**
   * Providers are stored without any null check. A null provider fails only when get() reaches it,
   * not here.
   */
  public CheckSuspectsInteractorImpl_Factory(
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<UserMessagesManager> userMessagesManagerProvider,
      Provider<RefreshBrokenSuspectsUseCase> refreshBrokenSuspectsUseCaseProvider,
      Provider<ForegroundServiceConnector> foregroundServiceConnectorProvider,
      Provider<CheckSuspectsDirectionRepository> checkSuspectsDirectionRepositoryProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider) {
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.clientAppPropertiesRepositoryProvider = clientAppPropertiesRepositoryProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.userMessagesManagerProvider = userMessagesManagerProvider;
    this.refreshBrokenSuspectsUseCaseProvider = refreshBrokenSuspectsUseCaseProvider;
    this.foregroundServiceConnectorProvider = foregroundServiceConnectorProvider;
    this.checkSuspectsDirectionRepositoryProvider = checkSuspectsDirectionRepositoryProvider;
    this.dependencyLifecycleManagerProvider = dependencyLifecycleManagerProvider;
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
  }

  @Override
  public CheckSuspectsInteractorImpl get() {
    // The ten arguments must keep the constructor's parameter order. Providers are asked in this
    // order, so one that throws stops the ones after it from being asked.
    return new CheckSuspectsInteractorImpl(
        coroutinesPoolsProvider.get(),
        suspectsRepositoryProvider.get(),
        clientAppPropertiesRepositoryProvider.get(),
        userMessagesBusProvider.get(),
        userMessagesManagerProvider.get(),
        refreshBrokenSuspectsUseCaseProvider.get(),
        foregroundServiceConnectorProvider.get(),
        checkSuspectsDirectionRepositoryProvider.get(),
        dependencyLifecycleManagerProvider.get(),
        stateHolderFactoryProvider.get());
  }

  /**
   * Same as calling the constructor. It only stores the ten providers and resolves none of them.
   */
  public static Factory<CheckSuspectsInteractorImpl> create(
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<SuspectsRepository> suspectsRepositoryProvider,
      Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<UserMessagesManager> userMessagesManagerProvider,
      Provider<RefreshBrokenSuspectsUseCase> refreshBrokenSuspectsUseCaseProvider,
      Provider<ForegroundServiceConnector> foregroundServiceConnectorProvider,
      Provider<CheckSuspectsDirectionRepository> checkSuspectsDirectionRepositoryProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider) {
    return new CheckSuspectsInteractorImpl_Factory(coroutinesPoolsProvider, suspectsRepositoryProvider, clientAppPropertiesRepositoryProvider, userMessagesBusProvider, userMessagesManagerProvider, refreshBrokenSuspectsUseCaseProvider, foregroundServiceConnectorProvider, checkSuspectsDirectionRepositoryProvider, dependencyLifecycleManagerProvider, stateHolderFactoryProvider);
  }
}
