/*
 * Supplies OrdersViewModel by handing schedulers and four order interactors, each obtained from
 * its provider, to ProfileModule.provideOrdersViewModel. Among its inputs are
 * CancelOrderInteractor and GetOrdersInteractor, which sibling factories in this package build.
 * When those factories are the providers passed in, resolving this view model also runs them.
 */
package com.braririx.app.di.profile;

import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.OrdersViewModel;
import com.braririx.app.interactors.orders.CancelOrderInteractor;
import com.braririx.app.interactors.orders.GetOrdersInteractor;
import com.braririx.app.interactors.orders.RefreshOrdersInteractor;
import com.braririx.app.interactors.orders.RequestInvalidOrderDialogInteractor;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideOrdersViewModelFactory implements Factory<OrdersViewModel> {
  private final ProfileModule module;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Provider for the interactor that loads orders, read afresh on each get() and never during
   * construction.
   */
  private final Provider<GetOrdersInteractor> getOrdersInteractorProvider;

  private final Provider<CancelOrderInteractor> cancelOrderInteractorProvider;

  private final Provider<RefreshOrdersInteractor> refreshOrdersInteractorProvider;

  private final Provider<RequestInvalidOrderDialogInteractor> requestInvalidOrderDialogProvider;

  /**
   * Stores the module and the five providers exactly as passed, with no null checks.
   */
  public ProfileModule_ProvideOrdersViewModelFactory(ProfileModule module,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<GetOrdersInteractor> getOrdersInteractorProvider,
      Provider<CancelOrderInteractor> cancelOrderInteractorProvider,
      Provider<RefreshOrdersInteractor> refreshOrdersInteractorProvider,
      Provider<RequestInvalidOrderDialogInteractor> requestInvalidOrderDialogProvider) {
    this.module = module;
    this.schedulersProvider = schedulersProvider;
    this.getOrdersInteractorProvider = getOrdersInteractorProvider;
    this.cancelOrderInteractorProvider = cancelOrderInteractorProvider;
    this.refreshOrdersInteractorProvider = refreshOrdersInteractorProvider;
    this.requestInvalidOrderDialogProvider = requestInvalidOrderDialogProvider;
  }

  @Override
  public OrdersViewModel get() {
    // The four interactor providers are read after schedulersProvider, in the order the module
    // method takes them. Each call builds again through the module, and a null view model raises
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideOrdersViewModel(schedulersProvider.get(), getOrdersInteractorProvider.get(), cancelOrderInteractorProvider.get(), refreshOrdersInteractorProvider.get(), requestInvalidOrderDialogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry that delegates to the constructor and returns the factory as
   * Factory<OrdersViewModel>.
   */
  public static Factory<OrdersViewModel> create(ProfileModule module,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<GetOrdersInteractor> getOrdersInteractorProvider,
      Provider<CancelOrderInteractor> cancelOrderInteractorProvider,
      Provider<RefreshOrdersInteractor> refreshOrdersInteractorProvider,
      Provider<RequestInvalidOrderDialogInteractor> requestInvalidOrderDialogProvider) {
    return new ProfileModule_ProvideOrdersViewModelFactory(module, schedulersProvider, getOrdersInteractorProvider, cancelOrderInteractorProvider, refreshOrdersInteractorProvider, requestInvalidOrderDialogProvider);
  }
}
