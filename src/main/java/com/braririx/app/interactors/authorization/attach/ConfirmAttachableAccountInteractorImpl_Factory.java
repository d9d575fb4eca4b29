/*
 * Assembles ConfirmAttachableAccountInteractorImpl objects from eight providers: the attachable
 * account buffer, schedulers, the account data preservation and current account preparation use
 * cases, the accounts bundle state repository, an errors handler, an entities updater and the Api.
 * The providers are fixed at construction, via the constructor or create. Each get asks all eight
 * once, in order, and builds a new interactor from the results.
 */
package com.braririx.app.interactors.authorization.attach;

import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountUseCase;
import com.braririx.app.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.storages.authenticationBuffer.AttachableAccountBuffer;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmAttachableAccountInteractorImpl_Factory implements Factory<ConfirmAttachableAccountInteractorImpl> {
  private final Provider<AttachableAccountBuffer> bufferProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Holds the PreservationAccountDataUseCase provider under the name saveUseCaseProvider, and its
   * value is the third interactor argument.
   */
  private final Provider<PreservationAccountDataUseCase> saveUseCaseProvider;

  private final Provider<AccountsBundleStateRepository> accountsBundleRepositoryProvider;

  private final Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  private final Provider<Api> apiProvider;

  /**
   * Unlike the authenticate factory in this package, this one takes an ErrorsHandler, an
   * EntitiesUpdater and the Api, but no Analitica or server authentication use case.
   */
  public ConfirmAttachableAccountInteractorImpl_Factory(
      Provider<AttachableAccountBuffer> bufferProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PreservationAccountDataUseCase> saveUseCaseProvider,
      Provider<AccountsBundleStateRepository> accountsBundleRepositoryProvider,
      Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider, Provider<Api> apiProvider) {
    this.bufferProvider = bufferProvider;
    this.schedulersProvider = schedulersProvider;
    this.saveUseCaseProvider = saveUseCaseProvider;
    this.accountsBundleRepositoryProvider = accountsBundleRepositoryProvider;
    this.prepareCurrentAccountUseCaseProvider = prepareCurrentAccountUseCaseProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Nothing is cached, so every call yields a separate interactor. A provider that throws stops
   * resolution of those after it, so the Api provider, queried last, is then skipped.
   */
  @Override
  public ConfirmAttachableAccountInteractorImpl get() {
    return new ConfirmAttachableAccountInteractorImpl(
        bufferProvider.get(), 
        schedulersProvider.get(), 
        saveUseCaseProvider.get(), 
        accountsBundleRepositoryProvider.get(), 
        prepareCurrentAccountUseCaseProvider.get(), 
        errorsHandlerProvider.get(), 
        entitiesUpdaterProvider.get(), 
        apiProvider.get());
  }

  /**
   * Static equivalent of the constructor. Since all eight parameter types differ, misordered
   * arguments fail to compile.
   */
  public static Factory<ConfirmAttachableAccountInteractorImpl> create(
      Provider<AttachableAccountBuffer> bufferProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PreservationAccountDataUseCase> saveUseCaseProvider,
      Provider<AccountsBundleStateRepository> accountsBundleRepositoryProvider,
      Provider<PrepareCurrentAccountUseCase> prepareCurrentAccountUseCaseProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider, Provider<Api> apiProvider) {
    return new ConfirmAttachableAccountInteractorImpl_Factory(bufferProvider, schedulersProvider, saveUseCaseProvider, accountsBundleRepositoryProvider, prepareCurrentAccountUseCaseProvider, errorsHandlerProvider, entitiesUpdaterProvider, apiProvider);
  }
}
