/*
 * Supplies DropAccountDataOperationImpl objects to Dagger. The operation depends on an
 * AccountsRepository, ten storage factory or holder types, and an InstPostsDAO. The factory stores
 * twelve providers unchanged and, in get(), reads each once in declaration order to build a new
 * operation. Because the constructor parameters are positional, the provider order here must stay
 * aligned with DropAccountDataOperationImpl's constructor.
 */
package com.braririx.app.interactors.operation;

import com.braririx.app.model.suspects.SuspectsDAOHolder;
import com.braririx.app.repositories.AccountRatingStorageFactory;
import com.braririx.app.repositories.CrystalsTransferTransactionsStorageFactory;
import com.braririx.app.repositories.FeedStorageFactory;
import com.braririx.app.repositories.InviterStatsStorageFactory;
import com.braririx.app.repositories.KarmaStateStorageFactory;
import com.braririx.app.repositories.KarmaStatisticsStorageFactory;
import com.braririx.app.repositories.OrdersStorageFactory;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.storages.instagram.InstPostsDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DropAccountDataOperationImpl_Factory implements Factory<DropAccountDataOperationImpl> {
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider;

  private final Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider;

  private final Provider<FeedStorageFactory> feedStorageFactoryProvider;

  private final Provider<OrdersStorageFactory> ordersStorageFactoryProvider;

  /**
   * This field holds a Provider<KarmaStatisticsStorageFactory>. The type is what is injected, and
   * it fills the sixth constructor slot.
   */
  private final Provider<KarmaStatisticsStorageFactory> energyStatisticsStorageFactoryProvider;

  /**
   * Despite its field name, the value provided is a SuspectsDAOHolder, which is passed as the
   * seventh argument.
   */
  private final Provider<SuspectsDAOHolder> suspectsDAOFactoryProvider;

  private final Provider<KarmaStateStorageFactory> karmaStateStorageFactoryProvider;

  private final Provider<InviterStatsStorageFactory> inviterStatsStorageFactoryProvider;

  private final Provider<CrystalsTransferTransactionsStorageFactory> crystalsTransferTransactionsStorageFactoryProvider;

  private final Provider<AccountRatingStorageFactory> accountRatingStorageFactoryProvider;

  /**
   * This is the last dependency and also the last constructor argument.
   */
  private final Provider<InstPostsDAO> postsDAOProvider;

  /**
   * The constructor only assigns the fields. No provider is called here, so a failing or null
   * provider shows up later, in get().
   */
  public DropAccountDataOperationImpl_Factory(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider,
      Provider<FeedStorageFactory> feedStorageFactoryProvider,
      Provider<OrdersStorageFactory> ordersStorageFactoryProvider,
      Provider<KarmaStatisticsStorageFactory> energyStatisticsStorageFactoryProvider,
      Provider<SuspectsDAOHolder> suspectsDAOFactoryProvider,
      Provider<KarmaStateStorageFactory> karmaStateStorageFactoryProvider,
      Provider<InviterStatsStorageFactory> inviterStatsStorageFactoryProvider,
      Provider<CrystalsTransferTransactionsStorageFactory> crystalsTransferTransactionsStorageFactoryProvider,
      Provider<AccountRatingStorageFactory> accountRatingStorageFactoryProvider,
      Provider<InstPostsDAO> postsDAOProvider) {
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.userPointsStorageFactoryProvider = userPointsStorageFactoryProvider;
    this.userAccessLevelPropertiesStorageFactoryProvider = userAccessLevelPropertiesStorageFactoryProvider;
    this.feedStorageFactoryProvider = feedStorageFactoryProvider;
    this.ordersStorageFactoryProvider = ordersStorageFactoryProvider;
    this.energyStatisticsStorageFactoryProvider = energyStatisticsStorageFactoryProvider;
    this.suspectsDAOFactoryProvider = suspectsDAOFactoryProvider;
    this.karmaStateStorageFactoryProvider = karmaStateStorageFactoryProvider;
    this.inviterStatsStorageFactoryProvider = inviterStatsStorageFactoryProvider;
    this.crystalsTransferTransactionsStorageFactoryProvider = crystalsTransferTransactionsStorageFactoryProvider;
    this.accountRatingStorageFactoryProvider = accountRatingStorageFactoryProvider;
    this.postsDAOProvider = postsDAOProvider;
  }

  @Override
  public DropAccountDataOperationImpl get() {
    // Twelve provider lookups, one per argument, in the same order as the fields. Every call gives
    // a new operation whose dependencies come from fresh lookups, and a single failing provider
    // stops the whole construction.
    return new DropAccountDataOperationImpl(accountsRepositoryProvider.get(), userPointsStorageFactoryProvider.get(), userAccessLevelPropertiesStorageFactoryProvider.get(), feedStorageFactoryProvider.get(), ordersStorageFactoryProvider.get(), energyStatisticsStorageFactoryProvider.get(), suspectsDAOFactoryProvider.get(), karmaStateStorageFactoryProvider.get(), inviterStatsStorageFactoryProvider.get(), crystalsTransferTransactionsStorageFactoryProvider.get(), accountRatingStorageFactoryProvider.get(), postsDAOProvider.get());
  }

  public static Factory<DropAccountDataOperationImpl> create(
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider,
      Provider<FeedStorageFactory> feedStorageFactoryProvider,
      Provider<OrdersStorageFactory> ordersStorageFactoryProvider,
      Provider<KarmaStatisticsStorageFactory> energyStatisticsStorageFactoryProvider,
      Provider<SuspectsDAOHolder> suspectsDAOFactoryProvider,
      Provider<KarmaStateStorageFactory> karmaStateStorageFactoryProvider,
      Provider<InviterStatsStorageFactory> inviterStatsStorageFactoryProvider,
      Provider<CrystalsTransferTransactionsStorageFactory> crystalsTransferTransactionsStorageFactoryProvider,
      Provider<AccountRatingStorageFactory> accountRatingStorageFactoryProvider,
      Provider<InstPostsDAO> postsDAOProvider) {
    // The parameter order matches the constructor. Since each parameter type is distinct, a
    // reordering mistake between these types would fail to compile rather than mix up
    // dependencies.
    return new DropAccountDataOperationImpl_Factory(accountsRepositoryProvider, userPointsStorageFactoryProvider, userAccessLevelPropertiesStorageFactoryProvider, feedStorageFactoryProvider, ordersStorageFactoryProvider, energyStatisticsStorageFactoryProvider, suspectsDAOFactoryProvider, karmaStateStorageFactoryProvider, inviterStatsStorageFactoryProvider, crystalsTransferTransactionsStorageFactoryProvider, accountRatingStorageFactoryProvider, postsDAOProvider);
  }
}
