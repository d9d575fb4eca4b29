/*
 * Produces a GetKarmaStatisticsInteractor on each get from a statistics repository and a
 * SchedulersProvider, both resolved through providers at call time. The module's
 * provideGetKarmaStatisticsInteractor builds the object, and a null result throws
 * NullPointerException. Any reuse of the interactor comes from the caller's wrapping.
 */
package com.braririx.app.di.karma;

import com.braririx.app.interactors.karma.GetKarmaStatisticsInteractor;
import com.braririx.app.repositories.KarmaStatisticsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KarmaFeatureModule_ProvideGetKarmaStatisticsInteractorFactory implements Factory<GetKarmaStatisticsInteractor> {
  private final KarmaFeatureModule module;

  private final Provider<KarmaStatisticsRepository> repositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public KarmaFeatureModule_ProvideGetKarmaStatisticsInteractorFactory(KarmaFeatureModule module, Provider<KarmaStatisticsRepository> repositoryProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public GetKarmaStatisticsInteractor get() {
    // The repository is resolved before the schedulers; if the repository provider throws, the
    // schedulers provider is never called.
    return Preconditions.checkNotNull(
        module.provideGetKarmaStatisticsInteractor(repositoryProvider.get(), schedulersProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order is repository then schedulers, matching how the component passes
   * energyStatisticsRepositoryProvider and schedulersProvider.
   */
  public static Factory<GetKarmaStatisticsInteractor> create(KarmaFeatureModule module, Provider<KarmaStatisticsRepository> repositoryProvider, Provider<SchedulersProvider> schedulersProvider) {  
    return new KarmaFeatureModule_ProvideGetKarmaStatisticsInteractorFactory(module, repositoryProvider, schedulersProvider);
  }
}
