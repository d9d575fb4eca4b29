/*
 * Produces a GetKarmaStateInteractor by resolving the state repository provider and handing the
 * repository to the module's provideGetKarmaStateInteractor on each get. A null result from the
 * module throws NullPointerException. Nothing is cached here.
 */
package com.braririx.app.di.karma;

import com.braririx.app.interactors.karma.GetKarmaStateInteractor;
import com.braririx.app.repositories.KarmaStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KarmaFeatureModule_ProvideGetKarmaStateInteractorFactory implements Factory<GetKarmaStateInteractor> {
  private final KarmaFeatureModule module;

  private final Provider<KarmaStateRepository> karmaStateRepositoryProvider;

  public KarmaFeatureModule_ProvideGetKarmaStateInteractorFactory(KarmaFeatureModule module, Provider<KarmaStateRepository> karmaStateRepositoryProvider) {
    this.module = module;
    this.karmaStateRepositoryProvider = karmaStateRepositoryProvider;
  }

  @Override
  public GetKarmaStateInteractor get() {
    // The repository is fetched again on every get, so its lifetime is decided by the Provider
    // passed in, not by this factory.
    return Preconditions.checkNotNull(
        module.provideGetKarmaStateInteractor(karmaStateRepositoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory each time; the component wraps it in DoubleCheck to keep a single
   * interactor.
   */
  public static Factory<GetKarmaStateInteractor> create(KarmaFeatureModule module, Provider<KarmaStateRepository> karmaStateRepositoryProvider) {  
    return new KarmaFeatureModule_ProvideGetKarmaStateInteractorFactory(module, karmaStateRepositoryProvider);
  }
}
