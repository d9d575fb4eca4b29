/*
 * Creates MvpConfirmAttachableAccountPresenter instances from three providers. It resolves them in
 * get() and passes them to the constructor in the order interactor, router, local router; create
 * wraps the providers in a new factory.
 */
package com.braririx.app.activities.addAccount.fragments.confirm;

import com.braririx.app.interactors.authorization.attach.ConfirmAttachableAccountInteractor;
import com.braririx.app.navigation.CustomRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpConfirmAttachableAccountPresenter_Factory implements Factory<MvpConfirmAttachableAccountPresenter> {
  private final Provider<ConfirmAttachableAccountInteractor>
      confirmAttachableAccountInteractorProvider;

  /**
   * routerProvider and localRouterProvider have the same type, so the compiler cannot catch a
   * swap. The argument order in get() alone decides which router the presenter uses for which
   * role.
   */
  private final Provider<CustomRouter> routerProvider;

  private final Provider<CustomRouter> localRouterProvider;

  public MvpConfirmAttachableAccountPresenter_Factory(
      Provider<ConfirmAttachableAccountInteractor> confirmAttachableAccountInteractorProvider,
      Provider<CustomRouter> routerProvider,
      Provider<CustomRouter> localRouterProvider) {
    this.confirmAttachableAccountInteractorProvider = confirmAttachableAccountInteractorProvider;
    this.routerProvider = routerProvider;
    this.localRouterProvider = localRouterProvider;
  }

  @Override
  public MvpConfirmAttachableAccountPresenter get() {
    // Each call resolves all three providers again and yields a fresh presenter.
    return new MvpConfirmAttachableAccountPresenter(
        confirmAttachableAccountInteractorProvider.get(),
        routerProvider.get(),
        localRouterProvider.get());
  }

  public static Factory<MvpConfirmAttachableAccountPresenter> create(
      Provider<ConfirmAttachableAccountInteractor> confirmAttachableAccountInteractorProvider,
      Provider<CustomRouter> routerProvider,
      Provider<CustomRouter> localRouterProvider) {
    return new MvpConfirmAttachableAccountPresenter_Factory(
        confirmAttachableAccountInteractorProvider,
        routerProvider,
        localRouterProvider);
  }
}
