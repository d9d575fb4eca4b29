/*
 * Produces MvpCrystalsGoodsPresenter objects through the Dagger Factory interface from three
 * stored providers: billing manager, coroutine pools and resources manager. Each get() call
 * resolves all three and passes them to the presenter constructor in that order.
 */
package com.braririx.app.activities.products.fragments.crystals;

import com.braririx.app.android.ResourcesManager;
import com.braririx.app.billing.BillingManager;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpCrystalsGoodsPresenter_Factory implements Factory<MvpCrystalsGoodsPresenter> {
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  public MvpCrystalsGoodsPresenter_Factory(Provider<BillingManager> billingManagerProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<ResourcesManager> resourcesManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
  }

  /**
   * Every call builds a new presenter. The providers are resolved left to right, so if the billing
   * manager provider throws, the other two are never queried.
   */
  @Override
  public MvpCrystalsGoodsPresenter get() {
    return new MvpCrystalsGoodsPresenter(billingManagerProvider.get(), coroutinesPoolsProvider.get(), resourcesManagerProvider.get());
  }

  /**
   * Uses the same argument order as the constructor and returns the instance typed as Factory.
   */
  public static Factory<MvpCrystalsGoodsPresenter> create(
      Provider<BillingManager> billingManagerProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<ResourcesManager> resourcesManagerProvider) {
    return new MvpCrystalsGoodsPresenter_Factory(billingManagerProvider, coroutinesPoolsProvider, resourcesManagerProvider);
  }
}
