/*
 * Builds UnlinkBundleAccountInteractorImpl for Dagger from providers of the Api, error handling,
 * EntitiesUpdater and the accounts data manager. The constructor only stores the providers; get()
 * asks each one in constructor order and passes the results to a new interactor.
 */
package com.braririx.app.interactors.bundle;

import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.managers.AccountsDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnlinkBundleAccountInteractorImpl_Factory
    implements Factory<UnlinkBundleAccountInteractorImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  private final Provider<AccountsDataManager> accountsDataManagerProvider;

  /**
   * No null checks: a null provider fails with NullPointerException when get() first uses it.
   */
  public UnlinkBundleAccountInteractorImpl_Factory(
      Provider<Api> apiProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider,
      Provider<AccountsDataManager> accountsDataManagerProvider) {
    this.apiProvider = apiProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
    this.accountsDataManagerProvider = accountsDataManagerProvider;
  }

  @Override
  public UnlinkBundleAccountInteractorImpl get() {
    // Builds one fresh interactor per call; the dependency lookups happen here, at call time.
    return new UnlinkBundleAccountInteractorImpl(
        apiProvider.get(),
        errorsHandlerProvider.get(),
        entitiesUpdaterProvider.get(),
        accountsDataManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor; each call returns a new factory.
   */
  public static Factory<UnlinkBundleAccountInteractorImpl> create(
      Provider<Api> apiProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider,
      Provider<AccountsDataManager> accountsDataManagerProvider) {
    return new UnlinkBundleAccountInteractorImpl_Factory(apiProvider, errorsHandlerProvider, entitiesUpdaterProvider, accountsDataManagerProvider);
  }
}
