/*
 * Builds MvpServerAttachAccountPresenter instances for Dagger. The factory keeps one Provider per
 * constructor argument, and on each get() it asks every provider for a value and passes the values
 * to the presenter constructor in order. The static create method wires the providers into a new
 * factory without building a presenter yet.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.server;

import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.interactors.authorization.attach.AuthenticateAttachableAccountInteractor;
import com.braririx.app.navigation.CustomRouter;
import com.braririx.app.repositories.AccountsBundleStateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpServerAttachAccountPresenter_Factory implements Factory<MvpServerAttachAccountPresenter> {
  private final Provider<AuthenticateAttachableAccountInteractor>
      authenticateAttachableAccountInteractorProvider;

  private final Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider;

  /**
   * There are two Provider<CustomRouter> fields, one local and one global. Because they share a
   * type, only their position in the constructor call in get() tells the presenter which router is
   * which, and swapping them would still compile but would cross the routers.
   */
  private final Provider<CustomRouter> localRouterProvider;

  private final Provider<ErrorsHandler> errorsHandlerProvider;

  private final Provider<CustomRouter> globalRouterProvider;

  public MvpServerAttachAccountPresenter_Factory(
      Provider<AuthenticateAttachableAccountInteractor>
          authenticateAttachableAccountInteractorProvider,
      Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<CustomRouter> localRouterProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<CustomRouter> globalRouterProvider) {
    this.authenticateAttachableAccountInteractorProvider =
        authenticateAttachableAccountInteractorProvider;
    this.accountsBundleStateRepositoryProvider = accountsBundleStateRepositoryProvider;
    this.localRouterProvider = localRouterProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
    this.globalRouterProvider = globalRouterProvider;
  }

  /**
   * A new presenter is built on every call. Whether the interactor, repository, routers and error
   * handler are shared between presenters depends only on the providers passed in.
   */
  @Override
  public MvpServerAttachAccountPresenter get() {
    return new MvpServerAttachAccountPresenter(
        authenticateAttachableAccountInteractorProvider.get(),
        accountsBundleStateRepositoryProvider.get(),
        localRouterProvider.get(),
        errorsHandlerProvider.get(),
        globalRouterProvider.get());
  }

  public static Factory<MvpServerAttachAccountPresenter> create(
      Provider<AuthenticateAttachableAccountInteractor>
          authenticateAttachableAccountInteractorProvider,
      Provider<AccountsBundleStateRepository> accountsBundleStateRepositoryProvider,
      Provider<CustomRouter> localRouterProvider,
      Provider<ErrorsHandler> errorsHandlerProvider,
      Provider<CustomRouter> globalRouterProvider) {
    return new MvpServerAttachAccountPresenter_Factory(
        authenticateAttachableAccountInteractorProvider,
        accountsBundleStateRepositoryProvider,
        localRouterProvider,
        errorsHandlerProvider,
        globalRouterProvider);
  }
}
