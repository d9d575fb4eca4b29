/*
 * Builds a RestoreKarmaForCrystalsInteractor through KarmaFeatureModule from five dependencies: an
 * Api, a message bus, an entities updater, schedulers and a message manager, each taken from its
 * own Provider. Construction only records these references, and get() is where every provider is
 * asked for its value and the module method is called. No instance is cached here, so repeated
 * get() calls return whatever the module produces on each call.
 */
package com.braririx.app.di.karma;

import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.interactors.karma.RestoreKarmaForCrystalsInteractor;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KarmaFeatureModule_ProvideRestoreKarmaForCrystalsInteractorFactory implements Factory<RestoreKarmaForCrystalsInteractor> {
  private final KarmaFeatureModule module;

  private final Provider<Api> apiProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMessagesManager> userMessagesManagerProvider;

  public KarmaFeatureModule_ProvideRestoreKarmaForCrystalsInteractorFactory(KarmaFeatureModule module,
      Provider<Api> apiProvider, Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesManager> userMessagesManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
    this.schedulersProvider = schedulersProvider;
    this.userMessagesManagerProvider = userMessagesManagerProvider;
  }

  @Override
  public RestoreKarmaForCrystalsInteractor get() {
    // The five providers are read in the order of the module method's parameters, so any
    // reordering here must still match that signature. A null from the module fails with
    // NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(
            module.provideRestoreKarmaForCrystalsInteractor(apiProvider.get(), userMessagesBusProvider.get(),
                    entitiesUpdaterProvider.get(), schedulersProvider.get(), userMessagesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor and returns the instance typed as
   * Factory.
   */
  public static Factory<RestoreKarmaForCrystalsInteractor> create(KarmaFeatureModule module,
      Provider<Api> apiProvider, Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<EntitiesUpdater> entitiesUpdaterProvider, Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesManager> userMessagesManagerProvider) {
    return new KarmaFeatureModule_ProvideRestoreKarmaForCrystalsInteractorFactory(module, apiProvider, userMessagesBusProvider, entitiesUpdaterProvider, schedulersProvider, userMessagesManagerProvider);
  }
}
