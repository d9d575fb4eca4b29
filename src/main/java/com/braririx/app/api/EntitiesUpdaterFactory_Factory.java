/*
 * Supplies Dagger with EntitiesUpdaterFactory objects built from six providers: five storage
 * factories and one accounts-bundle state storage. Each provider is stored once. On every get call
 * all six are asked for a value in turn, and the results go straight into a new
 * EntitiesUpdaterFactory in the order its constructor expects. The factory keeps no other state,
 * so repeated get calls differ only in what the providers return.
 */
package com.braririx.app.api;

import com.braririx.app.repositories.AccountRatingStorageFactory;
import com.braririx.app.repositories.AccountsBundleStateStorage;
import com.braririx.app.repositories.KarmaStateStorageFactory;
import com.braririx.app.repositories.KarmaStatisticsStorageFactory;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntitiesUpdaterFactory_Factory implements Factory<EntitiesUpdaterFactory> {
  /**
   * Holding providers instead of values defers every lookup to get, so building this factory
   * builds none of the storages.
   */
  private final Provider<AccountRatingStorageFactory> ratingStorageFactoryProvider;

  private final Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider;

  private final Provider<KarmaStateStorageFactory> karmaStateStorageFactoryProvider;

  private final Provider<AccountsBundleStateStorage> accountsBundleStateStorageProvider;

  private final Provider<KarmaStatisticsStorageFactory> karmaStatisticsStorageFactoryProvider;

  private final Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider;

  /**
   * Only assigns fields without validating them. A null provider therefore fails later, with a
   * NullPointerException at the first get.
   */
  public EntitiesUpdaterFactory_Factory(
      Provider<AccountRatingStorageFactory> ratingStorageFactoryProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<KarmaStateStorageFactory> karmaStateStorageFactoryProvider,
      Provider<AccountsBundleStateStorage> accountsBundleStateStorageProvider,
      Provider<KarmaStatisticsStorageFactory> karmaStatisticsStorageFactoryProvider,
      Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider) {
    this.ratingStorageFactoryProvider = ratingStorageFactoryProvider;
    this.userPointsStorageFactoryProvider = userPointsStorageFactoryProvider;
    this.karmaStateStorageFactoryProvider = karmaStateStorageFactoryProvider;
    this.accountsBundleStateStorageProvider = accountsBundleStateStorageProvider;
    this.karmaStatisticsStorageFactoryProvider = karmaStatisticsStorageFactoryProvider;
    this.userAccessLevelPropertiesStorageFactoryProvider = userAccessLevelPropertiesStorageFactoryProvider;
  }

  @Override
  public EntitiesUpdaterFactory get() {
    // The providers are read left to right, ratingStorageFactoryProvider first and
    // userAccessLevelPropertiesStorageFactoryProvider last. If one throws, the later ones are not
    // read and no updater is returned. A new updater is made on each call, while the storages it
    // receives are whatever the providers return, shared or not.
    return new EntitiesUpdaterFactory(ratingStorageFactoryProvider.get(), userPointsStorageFactoryProvider.get(), karmaStateStorageFactoryProvider.get(), accountsBundleStateStorageProvider.get(), karmaStatisticsStorageFactoryProvider.get(), userAccessLevelPropertiesStorageFactoryProvider.get());
  }

  /**
   * Static form of the constructor. Each call creates a distinct factory over the same six
   * providers passed in.
   */
  public static Factory<EntitiesUpdaterFactory> create(
      Provider<AccountRatingStorageFactory> ratingStorageFactoryProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<KarmaStateStorageFactory> karmaStateStorageFactoryProvider,
      Provider<AccountsBundleStateStorage> accountsBundleStateStorageProvider,
      Provider<KarmaStatisticsStorageFactory> karmaStatisticsStorageFactoryProvider,
      Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider) {
    return new EntitiesUpdaterFactory_Factory(ratingStorageFactoryProvider, userPointsStorageFactoryProvider, karmaStateStorageFactoryProvider, accountsBundleStateStorageProvider, karmaStatisticsStorageFactoryProvider, userAccessLevelPropertiesStorageFactoryProvider);
  }
}
