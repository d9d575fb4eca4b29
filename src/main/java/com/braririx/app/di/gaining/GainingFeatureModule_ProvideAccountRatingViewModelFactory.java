/*
 * Dagger factory that gets an AccountRatingViewModel from GainingFeatureModule. It passes the
 * module an AdsManager and three account-rating interactors (get, refresh and invalidate), each
 * taken from its own Provider. It stores only the module and the providers. Every get() resolves
 * all four providers and calls the module once, so whether any dependency is shared between view
 * models depends only on the providers handed to create().
 */
package com.braririx.app.di.gaining;

import com.braririx.app.ads.manager.AdsManager;
import com.braririx.app.interactors.profileRating.GetAccountRatingInteractor;
import com.braririx.app.interactors.profileRating.InvalidateAccountRatingInteractor;
import com.braririx.app.interactors.profileRating.RefreshAccountRatingInteractor;
import com.braririx.app.mvvm.AccountRatingViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GainingFeatureModule_ProvideAccountRatingViewModelFactory implements Factory<AccountRatingViewModel> {
  private final GainingFeatureModule module;

  /**
   * Supplies the ads manager. It is resolved first on each get().
   */
  private final Provider<AdsManager> adsManagerProvider;

  /**
   * Supplies the interactor that reads the account rating.
   */
  private final Provider<GetAccountRatingInteractor> getAccountRatingInteractorProvider;

  /**
   * Supplies the interactor that refreshes the rating. Whether it is a new or a shared object
   * depends on the provider passed in.
   */
  private final Provider<RefreshAccountRatingInteractor> refreshAccountRatingInteractorProvider;

  /**
   * Supplies the interactor that invalidates the rating, resolved last on each get().
   */
  private final Provider<InvalidateAccountRatingInteractor> invalidateAccountRatingInteractorProvider;

  public GainingFeatureModule_ProvideAccountRatingViewModelFactory(
      GainingFeatureModule module,
      Provider<AdsManager> adsManagerProvider,
      Provider<GetAccountRatingInteractor> getAccountRatingInteractorProvider,
      Provider<RefreshAccountRatingInteractor> refreshAccountRatingInteractorProvider,
      Provider<InvalidateAccountRatingInteractor> invalidateAccountRatingInteractorProvider) {
    this.module = module;
    this.adsManagerProvider = adsManagerProvider;
    this.getAccountRatingInteractorProvider = getAccountRatingInteractorProvider;
    this.refreshAccountRatingInteractorProvider = refreshAccountRatingInteractorProvider;
    this.invalidateAccountRatingInteractorProvider = invalidateAccountRatingInteractorProvider;
  }

  @Override
  public AccountRatingViewModel get() {
    // The providers are resolved in argument order, so a failure in an earlier provider stops the
    // later ones from running. A null view model from the module raises a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideAccountRatingViewModel(
            adsManagerProvider.get(),
            getAccountRatingInteractorProvider.get(),
            refreshAccountRatingInteractorProvider.get(),
            invalidateAccountRatingInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that only stores its arguments. No provider is called until get().
   */
  public static Factory<AccountRatingViewModel> create(
      GainingFeatureModule module,
      Provider<AdsManager> adsManagerProvider,
      Provider<GetAccountRatingInteractor> getAccountRatingInteractorProvider,
      Provider<RefreshAccountRatingInteractor> refreshAccountRatingInteractorProvider,
      Provider<InvalidateAccountRatingInteractor> invalidateAccountRatingInteractorProvider) {
    return new GainingFeatureModule_ProvideAccountRatingViewModelFactory(
        module,
        adsManagerProvider,
        getAccountRatingInteractorProvider,
        refreshAccountRatingInteractorProvider,
        invalidateAccountRatingInteractorProvider);
  }
}
