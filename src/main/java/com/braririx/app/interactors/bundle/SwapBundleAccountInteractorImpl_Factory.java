/*
 * Builds SwapBundleAccountInteractorImpl for Dagger from five providers: the accounts repository,
 * the accounts data manager, error handling, the components manager and the activity router. It
 * uses the same collaborators as the forget-account factory except DropAllDataInteractor, but
 * takes them in a different parameter order. The providers are stored up front and resolved only
 * when get() is called, once each per call.
 */
package com.braririx.app.interactors.bundle;

import com.braririx.app.android.ActivityRouter;
import com.braririx.app.di.IComponentsManager;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.managers.AccountsDataManager;
import com.braririx.app.repositories.accounts.AccountsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwapBundleAccountInteractorImpl_Factory
    implements Factory<SwapBundleAccountInteractorImpl> {
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<AccountsDataManager> accountsDataManagerProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<IComponentsManager> componentsManagerProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  /**
   * The parameter order here mirrors the interactor's constructor, not the forget-account factory,
   * so keep the two in step when the interactor's signature changes.
   */
  public SwapBundleAccountInteractorImpl_Factory(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AccountsDataManager> accountsDataManagerProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<ActivityRouter> activityRouterProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.accountsDataManagerProvider = accountsDataManagerProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.componentsManagerProvider = componentsManagerProvider;
    this.activityRouterProvider = activityRouterProvider;
  }

  @Override
  public SwapBundleAccountInteractorImpl get() {
    // Each call fetches all five values anew and builds a separate interactor; a throwing provider
    // stops construction before the later providers are asked.
    return new SwapBundleAccountInteractorImpl(
        accountsRepositoryProvider.get(),
        accountsDataManagerProvider.get(),
        errorsHandlerProvider.get(),
        componentsManagerProvider.get(),
        activityRouterProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<SwapBundleAccountInteractorImpl> create(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AccountsDataManager> accountsDataManagerProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<ActivityRouter> activityRouterProvider) {
    return new SwapBundleAccountInteractorImpl_Factory(accountsRepositoryProvider, accountsDataManagerProvider, errorsHandlerProvider, componentsManagerProvider, activityRouterProvider);
  }
}
