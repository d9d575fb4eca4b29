/*
 * Produces a KarmaViewModel by resolving nine providers on each get and passing the results to the
 * module's provideKarmaViewModel in a fixed order. Six inputs are karma and points interactors,
 * and three are the activity router, ads manager and analytics object. The factory holds only the
 * module and the providers and keeps no instance itself, so repeated gets call the module again
 * each time. Whether the injected interactors are shared across those calls depends on the
 * providers passed in, for example DoubleCheck-wrapped ones.
 */
package com.braririx.app.di.karma;

import com.braririx.app.ads.manager.AdsManager;
import com.braririx.app.analitica.Analitica;
import com.braririx.app.android.ActivityRouter;
import com.braririx.app.fragments.karma.mvvm.KarmaViewModel;
import com.braririx.app.interactors.GetUserPointsInteractor;
import com.braririx.app.interactors.karma.ExchangeKarmaToCrystalsInteractor;
import com.braririx.app.interactors.karma.GetKarmaStateInteractor;
import com.braririx.app.interactors.karma.GetKarmaStatisticsInteractor;
import com.braririx.app.interactors.karma.RefreshKarmaStatsInteractor;
import com.braririx.app.interactors.karma.RestoreKarmaForCrystalsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field is final and set once in the constructor; get only reads them.
 */
public final class KarmaFeatureModule_ProvideKarmaViewModelFactory implements Factory<KarmaViewModel> {
  private final KarmaFeatureModule module;

  private final Provider<RefreshKarmaStatsInteractor> refreshKarmaStatisticsInteractorProvider;

  private final Provider<RestoreKarmaForCrystalsInteractor> restoreKarmaForCrystalsInteractorProvider;

  private final Provider<GetKarmaStateInteractor> getKarmaStateInteractorProvider;

  /**
   * The points interactor supplier, and likewise the router, ads and analytics ones below, fill
   * the last module parameters beside the five karma interactors.
   */
  private final Provider<GetUserPointsInteractor> getUserPointsInteractorProvider;

  private final Provider<GetKarmaStatisticsInteractor> getKarmaStatisticsInteractorProvider;

  private final Provider<ExchangeKarmaToCrystalsInteractor> exchangeKarmaToCrystalsInteractorProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<AdsManager> adsManagerProvider;

  private final Provider<Analitica> analiticaProvider;

  /**
   * Stores the ten arguments without calling any provider; resolution waits until get.
   */
  public KarmaFeatureModule_ProvideKarmaViewModelFactory(KarmaFeatureModule module, Provider<RefreshKarmaStatsInteractor> refreshKarmaStatisticsInteractorProvider, Provider<RestoreKarmaForCrystalsInteractor> restoreKarmaForCrystalsInteractorProvider, Provider<GetKarmaStateInteractor> getKarmaStateInteractorProvider, Provider<GetUserPointsInteractor> getUserPointsInteractorProvider, Provider<GetKarmaStatisticsInteractor> getKarmaStatisticsInteractorProvider, Provider<ExchangeKarmaToCrystalsInteractor> exchangeKarmaToCrystalsInteractorProvider, Provider<ActivityRouter> activityRouterProvider, Provider<AdsManager> adsManagerProvider, Provider<Analitica> analiticaProvider) {
    this.module = module;
    this.refreshKarmaStatisticsInteractorProvider = refreshKarmaStatisticsInteractorProvider;
    this.restoreKarmaForCrystalsInteractorProvider = restoreKarmaForCrystalsInteractorProvider;
    this.getKarmaStateInteractorProvider = getKarmaStateInteractorProvider;
    this.getUserPointsInteractorProvider = getUserPointsInteractorProvider;
    this.getKarmaStatisticsInteractorProvider = getKarmaStatisticsInteractorProvider;
    this.exchangeKarmaToCrystalsInteractorProvider = exchangeKarmaToCrystalsInteractorProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.analiticaProvider = analiticaProvider;
  }

  @Override
  public KarmaViewModel get() {
    // Providers are resolved left to right in parameter order: refresh, restore, state, points,
    // statistics, exchange, router, ads, analytics. If any get throws, the providers after it are
    // not called and no view model is built. A null view model from the module throws
    // NullPointerException with the quoted message.
    return Preconditions.checkNotNull(
        module.provideKarmaViewModel(refreshKarmaStatisticsInteractorProvider.get(), restoreKarmaForCrystalsInteractorProvider.get(), getKarmaStateInteractorProvider.get(), getUserPointsInteractorProvider.get(), getKarmaStatisticsInteractorProvider.get(), exchangeKarmaToCrystalsInteractorProvider.get(), activityRouterProvider.get(), adsManagerProvider.get(), analiticaProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator mirroring the constructor; its parameter order must match the constructor's,
   * and each Provider type differs, so a swapped argument will not compile.
   */
  public static Factory<KarmaViewModel> create(KarmaFeatureModule module, Provider<RefreshKarmaStatsInteractor> refreshKarmaStatisticsInteractorProvider, Provider<RestoreKarmaForCrystalsInteractor> restoreKarmaForCrystalsInteractorProvider, Provider<GetKarmaStateInteractor> getKarmaStateInteractorProvider, Provider<GetUserPointsInteractor> getUserPointsInteractorProvider, Provider<GetKarmaStatisticsInteractor> getKarmaStatisticsInteractorProvider, Provider<ExchangeKarmaToCrystalsInteractor> exchangeKarmaToCrystalsInteractorProvider, Provider<ActivityRouter> activityRouterProvider, Provider<AdsManager> adsManagerProvider, Provider<Analitica> analiticaProvider) {  
    return new KarmaFeatureModule_ProvideKarmaViewModelFactory(module, refreshKarmaStatisticsInteractorProvider, restoreKarmaForCrystalsInteractorProvider, getKarmaStateInteractorProvider, getUserPointsInteractorProvider, getKarmaStatisticsInteractorProvider, exchangeKarmaToCrystalsInteractorProvider, activityRouterProvider, adsManagerProvider, analiticaProvider);
  }
}
