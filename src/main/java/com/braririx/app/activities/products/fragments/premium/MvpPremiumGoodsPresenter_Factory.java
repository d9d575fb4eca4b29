/*
 * Produces MvpPremiumGoodsPresenter objects through the Dagger Factory interface. Besides billing,
 * coroutine pools and resources, it takes a provider for a user access level properties repository
 * and one for AccountInfo. get() resolves all five eagerly and passes them to the presenter
 * constructor in that order.
 */
package com.braririx.app.activities.products.fragments.premium;

import com.braririx.app.android.ResourcesManager;
import com.braririx.app.billing.BillingManager;
import com.braririx.app.coroutines.CoroutinesPoolsProvider;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpPremiumGoodsPresenter_Factory implements Factory<MvpPremiumGoodsPresenter> {
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  private final Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider;

  /**
   * This provider is resolved once per get(), so the presenter receives the AccountInfo the
   * provider returns at that moment rather than the provider itself.
   */
  private final Provider<AccountInfo> accountProvider;

  public MvpPremiumGoodsPresenter_Factory(Provider<BillingManager> billingManagerProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider,
      Provider<AccountInfo> accountProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.coroutinesPoolsProvider = coroutinesPoolsProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.userAccessLevelPropertiesRepositoryProvider = userAccessLevelPropertiesRepositoryProvider;
    this.accountProvider = accountProvider;
  }

  /**
   * Makes five lookups per call, left to right. An exception from any provider aborts construction
   * and leaves the later providers unqueried.
   */
  @Override
  public MvpPremiumGoodsPresenter get() {
    return new MvpPremiumGoodsPresenter(billingManagerProvider.get(), coroutinesPoolsProvider.get(), resourcesManagerProvider.get(), userAccessLevelPropertiesRepositoryProvider.get(), accountProvider.get());
  }

  /**
   * Static equivalent of the constructor: it takes the five providers in the same order and
   * returns the factory typed as Factory.
   */
  public static Factory<MvpPremiumGoodsPresenter> create(
      Provider<BillingManager> billingManagerProvider,
      Provider<CoroutinesPoolsProvider> coroutinesPoolsProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider,
      Provider<AccountInfo> accountProvider) {
    return new MvpPremiumGoodsPresenter_Factory(billingManagerProvider, coroutinesPoolsProvider, resourcesManagerProvider, userAccessLevelPropertiesRepositoryProvider, accountProvider);
  }
}
