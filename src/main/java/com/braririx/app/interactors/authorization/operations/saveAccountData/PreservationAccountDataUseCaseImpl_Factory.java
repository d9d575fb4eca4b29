/*
 * Assembles a PreservationAccountDataUseCaseImpl from eight providers: the posts DAO, the accounts
 * and Instagram repositories, the bundle-state repository, three storage factories and the
 * localized strings repository. Building the factory, directly or through create, only records the
 * providers. On each get() call, every provider is asked once for a value in the order the fields
 * are declared, and the eight results go straight into the target constructor. A new use case
 * comes out each time, and any sharing depends on what the providers themselves return.
 */
package com.braririx.app.interactors.authorization.operations.saveAccountData;

import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.LocalizedStringsRepository;
import com.braririx.app.repositories.ReferralSystemScreenStringsStorageFactory;
import com.braririx.app.repositories.UserAccessLevelPropertiesStorageFactory;
import com.braririx.app.repositories.UserPointsStorageFactory;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.storages.instagram.InstPostsDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreservationAccountDataUseCaseImpl_Factory implements Factory<PreservationAccountDataUseCaseImpl> {
  /**
   * Resolved first in get(), so a failure here stops the other seven providers from being called.
   */
  private final Provider<InstPostsDAO> postsDAOProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<InstagramRepository> instagramRepositoryProvider;

  private final Provider<AppAccountsBundleStateRepository> bundleStateRepositoryProvider;

  /**
   * get() passes this provider's value fifth and the localized strings repository sixth, ahead of
   * the other two storage factories, so the argument order follows the constructor parameters
   * rather than grouping the storage factories together.
   */
  private final Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider;

  private final Provider<LocalizedStringsRepository> localizedStringsRepositoryProvider;

  private final Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider;

  private final Provider<ReferralSystemScreenStringsStorageFactory> referralSystemScreenStringsStorageFactoryProvider;

  /**
   * No provider is checked for null here. A null one is detected only when get() calls it, as a
   * NullPointerException.
   */
  public PreservationAccountDataUseCaseImpl_Factory(Provider<InstPostsDAO> postsDAOProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<AppAccountsBundleStateRepository> bundleStateRepositoryProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<LocalizedStringsRepository> localizedStringsRepositoryProvider,
      Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider,
      Provider<ReferralSystemScreenStringsStorageFactory> referralSystemScreenStringsStorageFactoryProvider) {
    this.postsDAOProvider = postsDAOProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
    this.bundleStateRepositoryProvider = bundleStateRepositoryProvider;
    this.userPointsStorageFactoryProvider = userPointsStorageFactoryProvider;
    this.localizedStringsRepositoryProvider = localizedStringsRepositoryProvider;
    this.userAccessLevelPropertiesStorageFactoryProvider = userAccessLevelPropertiesStorageFactoryProvider;
    this.referralSystemScreenStringsStorageFactoryProvider = referralSystemScreenStringsStorageFactoryProvider;
  }

  @Override
  public PreservationAccountDataUseCaseImpl get() {
    // Each provider's get() runs exactly once per call, from left to right. If one throws, the
    // providers after it are skipped and no use case is built.
    return new PreservationAccountDataUseCaseImpl(postsDAOProvider.get(), accountsRepositoryProvider.get(), instagramRepositoryProvider.get(), bundleStateRepositoryProvider.get(), userPointsStorageFactoryProvider.get(), localizedStringsRepositoryProvider.get(), userAccessLevelPropertiesStorageFactoryProvider.get(), referralSystemScreenStringsStorageFactoryProvider.get());
  }

  /**
   * Static shortcut that wraps the same eight providers in a new factory and adds no behaviour of
   * its own.
   */
  public static Factory<PreservationAccountDataUseCaseImpl> create(
      Provider<InstPostsDAO> postsDAOProvider, Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<InstagramRepository> instagramRepositoryProvider,
      Provider<AppAccountsBundleStateRepository> bundleStateRepositoryProvider,
      Provider<UserPointsStorageFactory> userPointsStorageFactoryProvider,
      Provider<LocalizedStringsRepository> localizedStringsRepositoryProvider,
      Provider<UserAccessLevelPropertiesStorageFactory> userAccessLevelPropertiesStorageFactoryProvider,
      Provider<ReferralSystemScreenStringsStorageFactory> referralSystemScreenStringsStorageFactoryProvider) {
    return new PreservationAccountDataUseCaseImpl_Factory(postsDAOProvider, accountsRepositoryProvider, instagramRepositoryProvider, bundleStateRepositoryProvider, userPointsStorageFactoryProvider, localizedStringsRepositoryProvider, userAccessLevelPropertiesStorageFactoryProvider, referralSystemScreenStringsStorageFactoryProvider);
  }
}
