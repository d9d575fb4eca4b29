/*
 * Dagger factory that gets a BoughtProductsViewModel from BoughtProductsModule, using an
 * interactor taken from a Provider. Whether that interactor is shared depends on the provider the
 * caller passes in; the factory itself reuses nothing between get() calls.
 */
package com.braririx.app.di.boughtProducts;

import com.braririx.app.activities.boughtProducts.BoughtProductsViewModel;
import com.braririx.app.interactors.boughtProducts.BoughtProductsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BoughtProductsModule_ProvideBoughtProductsViewModelFactory
    implements Factory<BoughtProductsViewModel> {
  private final BoughtProductsModule module;

  private final Provider<BoughtProductsInteractor> boughtProductsInteractorProvider;

  public BoughtProductsModule_ProvideBoughtProductsViewModelFactory(
      BoughtProductsModule module,
      Provider<BoughtProductsInteractor> boughtProductsInteractorProvider) {
    this.module = module;
    this.boughtProductsInteractorProvider = boughtProductsInteractorProvider;
  }

  @Override
  public BoughtProductsViewModel get() {
    // The interactor provider is resolved on each call. A null view model from the module raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideBoughtProductsViewModel(boughtProductsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that only stores the module and the interactor provider.
   */
  public static Factory<BoughtProductsViewModel> create(
      BoughtProductsModule module,
      Provider<BoughtProductsInteractor> boughtProductsInteractorProvider) {
    return new BoughtProductsModule_ProvideBoughtProductsViewModelFactory(
        module, boughtProductsInteractorProvider);
  }
}
