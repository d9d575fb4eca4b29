/*
 * Builds ForgetBundleAccountInteractorImpl for Dagger from six providers: error handling, activity
 * routing, the components manager, the accounts repository, the accounts data manager and
 * DropAllDataInteractor. The factory only keeps the providers. Each get() resolves every provider
 * once, in the order the interactor's constructor expects, and hands the results to a new
 * interactor. Nothing is cached between calls, so repeated get() calls build distinct interactors.
 */
package com.braririx.app.interactors.bundle;

import com.braririx.app.android.ActivityRouter;
import com.braririx.app.di.IComponentsManager;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.DropAllDataInteractor;
import com.braririx.app.managers.AccountsDataManager;
import com.braririx.app.repositories.accounts.AccountsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetBundleAccountInteractorImpl_Factory
    implements Factory<ForgetBundleAccountInteractorImpl> {
  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<IComponentsManager> componentsManagerProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<AccountsDataManager> accountsDataManagerProvider;

  private final Provider<DropAllDataInteractor> dropAllDataInteractorProvider;

  /**
   * Stores the six providers as given with no null checks; a missing binding shows up as a
   * NullPointerException only when get() runs.
   */
  public ForgetBundleAccountInteractorImpl_Factory(
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AccountsDataManager> accountsDataManagerProvider,
      Provider<DropAllDataInteractor> dropAllDataInteractorProvider) {
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.componentsManagerProvider = componentsManagerProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.accountsDataManagerProvider = accountsDataManagerProvider;
    this.dropAllDataInteractorProvider = dropAllDataInteractorProvider;
  }

  @Override
  public ForgetBundleAccountInteractorImpl get() {
    // Arguments are fetched left to right; if one provider throws, the later ones are never asked
    // and no interactor is built.
    return new ForgetBundleAccountInteractorImpl(
        errorsHandlerProvider.get(),
        activityRouterProvider.get(),
        componentsManagerProvider.get(),
        accountsRepositoryProvider.get(),
        accountsDataManagerProvider.get(),
        dropAllDataInteractorProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a new factory per call.
   */
  public static Factory<ForgetBundleAccountInteractorImpl> create(
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<IComponentsManager> componentsManagerProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AccountsDataManager> accountsDataManagerProvider,
      Provider<DropAllDataInteractor> dropAllDataInteractorProvider) {
    return new ForgetBundleAccountInteractorImpl_Factory(errorsHandlerProvider, activityRouterProvider, componentsManagerProvider, accountsRepositoryProvider, accountsDataManagerProvider, dropAllDataInteractorProvider);
  }
}
