/*
 * Builds MvpManualViewTasksPresenter instances for Dagger from four providers, one of which
 * supplies a plain String. The providers are stored once and read again on each get call, which
 * always returns a new presenter.
 */
package com.braririx.app.activities.viewsTasks.fragments;

import com.braririx.app.interactors.views.ManualViewTasksInteractor;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.userMessages.UserMessagesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpManualViewTasksPresenter_Factory implements Factory<MvpManualViewTasksPresenter> {
  /**
   * The String from this provider goes through unchanged as the presenter's first constructor
   * argument.
   */
  private final Provider<String> messageScopeProvider;

  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  private final Provider<ManualViewTasksInteractor> manualViewTasksInteractorProvider;

  private final Provider<UserMessagesManager> userMessagesManagerProvider;

  public MvpManualViewTasksPresenter_Factory(
      Provider<String> messageScopeProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<ManualViewTasksInteractor> manualViewTasksInteractorProvider,
      Provider<UserMessagesManager> userMessagesManagerProvider) {
    this.messageScopeProvider = messageScopeProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.manualViewTasksInteractorProvider = manualViewTasksInteractorProvider;
    this.userMessagesManagerProvider = userMessagesManagerProvider;
  }

  @Override
  public MvpManualViewTasksPresenter get() {
    // The providers are asked left to right, starting with messageScopeProvider. An exception from
    // one stops the rest, and no presenter is returned.
    return new MvpManualViewTasksPresenter(messageScopeProvider.get(), userPointsRepositoryProvider.get(), manualViewTasksInteractorProvider.get(), userMessagesManagerProvider.get());
  }

  /**
   * Static shortcut for the constructor that yields a new factory each time it is called.
   */
  public static Factory<MvpManualViewTasksPresenter> create(
      Provider<String> messageScopeProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<ManualViewTasksInteractor> manualViewTasksInteractorProvider,
      Provider<UserMessagesManager> userMessagesManagerProvider) {
    return new MvpManualViewTasksPresenter_Factory(messageScopeProvider, userPointsRepositoryProvider, manualViewTasksInteractorProvider, userMessagesManagerProvider);
  }
}
