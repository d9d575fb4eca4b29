/*
 * Supplies GetAccountRatingInteractor by resolving a SchedulersProvider provider and an
 * AccountRatingStorageFactory provider and passing their values to
 * GainingFeatureModule.provideGetAccountRatingInteractor on each get(). The providers stay
 * unresolved until then, and no result is cached, so every call runs the module method anew.
 */
package com.braririx.app.di.gaining;

import com.braririx.app.interactors.profileRating.GetAccountRatingInteractor;
import com.braririx.app.repositories.AccountRatingStorageFactory;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class GainingFeatureModule_ProvideGetAccountRatingInteractorFactory implements Factory<GetAccountRatingInteractor> {
  private final GainingFeatureModule module;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<AccountRatingStorageFactory> accountRatingStorageFactoryProvider;

  public GainingFeatureModule_ProvideGetAccountRatingInteractorFactory(
      GainingFeatureModule module,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<AccountRatingStorageFactory> accountRatingStorageFactoryProvider) {
    // References are stored without validation; a null provider surfaces as NullPointerException
    // only when get() uses it.
    this.module = module;
    this.schedulersProvider = schedulersProvider;
    this.accountRatingStorageFactoryProvider = accountRatingStorageFactoryProvider;
  }

  /**
   * The schedulers provider is resolved before the storage factory provider; a null from the
   * module method is turned into NullPointerException rather than returned.
   */
  @Override
  public GetAccountRatingInteractor get() {
    return Preconditions.checkNotNull(module.provideGetAccountRatingInteractor(schedulersProvider.get(), accountRatingStorageFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but typed as the Factory interface.
   */
  public static Factory<GetAccountRatingInteractor> create(
      GainingFeatureModule module,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<AccountRatingStorageFactory> accountRatingStorageFactoryProvider) {
    return new GainingFeatureModule_ProvideGetAccountRatingInteractorFactory(module, schedulersProvider, accountRatingStorageFactoryProvider);
  }
}
