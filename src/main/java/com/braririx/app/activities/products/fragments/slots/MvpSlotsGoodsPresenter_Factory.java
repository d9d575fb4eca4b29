/*
 * Produces MvpSlotsGoodsPresenter objects through the Dagger Factory interface from four
 * providers: billing manager, coroutine pools, resources manager and an
 * AccountsBundleStateRepository. The providers are fixed at construction, and get() resolves each
 * one and passes the results to the presenter constructor in declared order.
 */
package com.braririx.app.activities.products.fragments.slots;

import com.braririx.app.android.ResourcesManager;
import com.braririx.app.billing.BillingManager;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.repositories.AccountsBundleStateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpSlotsGoodsPresenter_Factory implements Factory<MvpSlotsGoodsPresenter> {
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  /**
   * get() resolves this provider together with the other three, so the presenter holds the
   * repository instance the provider returned when the presenter was built.
   */
  private final Provider<AccountsBundleStateRepository> bundleStateRepositoryProvider;

  public MvpSlotsGoodsPresenter_Factory(Provider<BillingManager> billingManagerProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<AccountsBundleStateRepository> bundleStateRepositoryProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.bundleStateRepositoryProvider = bundleStateRepositoryProvider;
  }

  /**
   * Each call creates a new presenter and queries all four providers left to right.
   */
  @Override
  public MvpSlotsGoodsPresenter get() {
    return new MvpSlotsGoodsPresenter(billingManagerProvider.get(), coroutinesPoolsProvider.get(), resourcesManagerProvider.get(), bundleStateRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static Factory<MvpSlotsGoodsPresenter> create(
      Provider<BillingManager> billingManagerProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<AccountsBundleStateRepository> bundleStateRepositoryProvider) {
    return new MvpSlotsGoodsPresenter_Factory(billingManagerProvider, coroutinesPoolsProvider, resourcesManagerProvider, bundleStateRepositoryProvider);
  }
}
