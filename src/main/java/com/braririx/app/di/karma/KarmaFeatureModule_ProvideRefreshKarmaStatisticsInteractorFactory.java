/*
 * Supplies a RefreshKarmaStatsInteractor by asking KarmaFeatureModule to build one from three
 * dependencies, each drawn from its own Provider at the moment get() runs. The constructor and the
 * static create method only store the module and the providers, so no dependency is resolved
 * before get(). This class keeps no built instance, so each get() call asks the providers again
 * and calls the module again.
 */
package com.braririx.app.di.karma;

import com.braririx.app.interactors.karma.RefreshKarmaStatsInteractor;
import com.braririx.app.interactors.useCases.UpdateEntitiesUseCase;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KarmaFeatureModule_ProvideRefreshKarmaStatisticsInteractorFactory implements Factory<RefreshKarmaStatsInteractor> {
  private final KarmaFeatureModule module;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UpdateEntitiesUseCase> updateEntitiesUseCaseProvider;

  public KarmaFeatureModule_ProvideRefreshKarmaStatisticsInteractorFactory(KarmaFeatureModule module, Provider<UserMessagesBus> userMessagesBusProvider, Provider<SchedulersProvider> schedulersProvider, Provider<UpdateEntitiesUseCase> updateEntitiesUseCaseProvider) {
    this.module = module;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.schedulersProvider = schedulersProvider;
    this.updateEntitiesUseCaseProvider = updateEntitiesUseCaseProvider;
  }

  @Override
  public RefreshKarmaStatsInteractor get() {
    // Java evaluates arguments left to right, so the bus is requested first, then the schedulers,
    // then the use case. A null result from the module is not returned; it throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
            module.provideRefreshKarmaStatisticsInteractor(userMessagesBusProvider.get(), schedulersProvider.get(),
                    updateEntitiesUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefreshKarmaStatsInteractor> create(KarmaFeatureModule module,
      Provider<UserMessagesBus> userMessagesBusProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<UpdateEntitiesUseCase> updateEntitiesUseCaseProvider) {
    return new KarmaFeatureModule_ProvideRefreshKarmaStatisticsInteractorFactory(module, userMessagesBusProvider, schedulersProvider, updateEntitiesUseCaseProvider);
  }
}
