/*
 * Supplies TransferCrystalsInteractorImpl to Dagger from five providers: the Api, the
 * SchedulersProvider, the user points repository, the crystals transfer transactions repository
 * and the ErrorsHandler. create stores the providers in a new factory. Every get call takes one
 * instance from each provider and passes them to the interactor constructor in a fixed order. A
 * new interactor is returned each time, while sharing of the dependencies is left to the
 * providers.
 */
package com.braririx.app.interactors.transfer;

import com.braririx.app.api.Api;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferCrystalsInteractorImpl_Factory implements Factory<TransferCrystalsInteractorImpl> {
  private final Provider<Api> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  private final Provider<CrystalsTransferTransactionsRepository> transfersRepositoryProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  public TransferCrystalsInteractorImpl_Factory(Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<CrystalsTransferTransactionsRepository> transfersRepositoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.transfersRepositoryProvider = transfersRepositoryProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public TransferCrystalsInteractorImpl get() {
    // The argument order must match the constructor's parameter order. Adding a dependency means
    // changing the fields, both constructors, create and this call together.
    return new TransferCrystalsInteractorImpl(apiProvider.get(), schedulersProvider.get(), userPointsRepositoryProvider.get(), transfersRepositoryProvider.get(), errorsHandlerProvider.get());
  }

  public static Factory<TransferCrystalsInteractorImpl> create(Provider<Api> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<CrystalsTransferTransactionsRepository> transfersRepositoryProvider,
      Provider<ErrorsHandler> errorsHandlerProvider) {
    return new TransferCrystalsInteractorImpl_Factory(apiProvider, schedulersProvider, userPointsRepositoryProvider, transfersRepositoryProvider, errorsHandlerProvider);
  }
}
