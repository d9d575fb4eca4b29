/*
 * Builds CreateBundleInteractorImpl for Dagger from four providers covering schedulers, the Api,
 * the bundle state repository and error handling. The providers are stored at construction and
 * only resolved inside get(), which fetches one value from each in constructor order and passes
 * them to a new interactor.
 */
package com.braririx.app.interactors.bundle;

import com.braririx.app.api.Api;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateBundleInteractorImpl_Factory
    implements Factory<CreateBundleInteractorImpl> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<Api> apiProvider;

  private final Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  /**
   * No argument is checked here; a null provider fails with NullPointerException on the first
   * get().
   */
  public CreateBundleInteractorImpl_Factory(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Api> apiProvider,
      Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.apiProvider = apiProvider;
    this.accountsBundleStateRepositoryProvider = accountsBundleStateRepositoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public CreateBundleInteractorImpl get() {
    // Builds a fresh interactor per call; the provider lookups happen now, not when the factory
    // was created.
    return new CreateBundleInteractorImpl(
        schedulersProvider.get(),
        apiProvider.get(),
        accountsBundleStateRepositoryProvider.get(),
        errorsHandlerProvider.get());
  }

  /**
   * Same as calling the constructor; every call yields a separate factory holding the given
   * providers.
   */
  public static Factory<CreateBundleInteractorImpl> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Api> apiProvider,
      Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new CreateBundleInteractorImpl_Factory(schedulersProvider, apiProvider, accountsBundleStateRepositoryProvider, errorsHandlerProvider);
  }
}
