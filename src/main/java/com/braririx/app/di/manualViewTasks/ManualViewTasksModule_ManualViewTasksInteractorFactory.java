/*
 * Produces a ManualViewTasksInteractor by passing eleven dependencies, each from its own Provider,
 * to ManualViewTasksModule.manualViewTasksInteractor. The dependencies are the repository, a state
 * holder factory, analytics, the message bus and manager, the activity router, an Android Context,
 * Rx schedulers, coroutine pools, a String message scope and a lifecycle manager. The constructor
 * and create only store references, so nothing is resolved before get(). Every get() asks all
 * eleven providers again and calls the module again, because this class keeps no instance.
 */
package com.braririx.app.di.manualViewTasks;

import android.content.Context;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.android.ActivityRouter;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.di.DependencyLifecycleManager;
import com.braririx.app.interactors.StateHolderFactory;
import com.braririx.app.interactors.views.ManualViewTasksInteractor;
import com.braririx.app.repositories.ManualViewTasksRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManualViewTasksModule_ManualViewTasksInteractorFactory implements Factory<ManualViewTasksInteractor> {
  private final ManualViewTasksModule module;

  private final Provider<ManualViewTasksRepository> repositoryProvider;

  private final Provider<StateHolderFactory> stateHolderFactoryProvider;

  private final Provider<Analitica> analiticaProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<CoroutinesPoolsProvider> poolsProvider;

  private final Provider<UserMessagesManager> userMessagesManagerProvider;

  /**
   * This is the only plain String dependency, so it is matched by position alone: the module
   * receives it as its tenth argument, right after the message manager.
   */
  private final Provider<String> messageScopeProvider;

  private final Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider;

  public ManualViewTasksModule_ManualViewTasksInteractorFactory(ManualViewTasksModule module,
      Provider<ManualViewTasksRepository> repositoryProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider, Provider<Analitica> analiticaProvider,
      Provider<UserMessagesBus> userMessagesBusProvider, Provider<ActivityRouter> activityRouterProvider,
      Provider<Context> contextProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<CoroutinesPoolsProvider> poolsProvider, Provider<UserMessagesManager> userMessagesManagerProvider,
      Provider<String> messageScopeProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.stateHolderFactoryProvider = stateHolderFactoryProvider;
    this.analiticaProvider = analiticaProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.contextProvider = contextProvider;
    this.schedulersProvider = schedulersProvider;
    this.poolsProvider = poolsProvider;
    this.userMessagesManagerProvider = userMessagesManagerProvider;
    this.messageScopeProvider = messageScopeProvider;
    this.dependencyLifecycleManagerProvider = dependencyLifecycleManagerProvider;
  }

  @Override
  public ManualViewTasksInteractor get() {
    // Providers are resolved left to right in the order of the module method's parameters, so a
    // provider that is slow or throws does so before any later provider is touched. A null
    // interactor from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
            module.manualViewTasksInteractor(repositoryProvider.get(), stateHolderFactoryProvider.get(),
                    analiticaProvider.get(), userMessagesBusProvider.get(), activityRouterProvider.get(),
                    contextProvider.get(), schedulersProvider.get(), poolsProvider.get(),
                    userMessagesManagerProvider.get(), messageScopeProvider.get(),
                    dependencyLifecycleManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as calling the constructor, and the twelve parameters must be given in this
   * order. All eleven provider types differ, so passing two of them in swapped positions fails to
   * compile.
   */
  public static Factory<ManualViewTasksInteractor> create(ManualViewTasksModule module,
      Provider<ManualViewTasksRepository> repositoryProvider,
      Provider<StateHolderFactory> stateHolderFactoryProvider, Provider<Analitica> analiticaProvider,
      Provider<UserMessagesBus> userMessagesBusProvider, Provider<ActivityRouter> activityRouterProvider,
      Provider<Context> contextProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<CoroutinesPoolsProvider> poolsProvider, Provider<UserMessagesManager> userMessagesManagerProvider,
      Provider<String> messageScopeProvider,
      Provider<DependencyLifecycleManager> dependencyLifecycleManagerProvider) {
    return new ManualViewTasksModule_ManualViewTasksInteractorFactory(module, repositoryProvider, stateHolderFactoryProvider, analiticaProvider, userMessagesBusProvider, activityRouterProvider, contextProvider, schedulersProvider, poolsProvider, userMessagesManagerProvider, messageScopeProvider, dependencyLifecycleManagerProvider);
  }
}
