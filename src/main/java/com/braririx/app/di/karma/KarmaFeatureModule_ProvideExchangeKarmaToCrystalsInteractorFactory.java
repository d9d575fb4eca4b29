/*
 * Produces an ExchangeKarmaToCrystalsInteractor on demand: get resolves five providers, passes the
 * results to the module's provideExchangeKarmaToCrystalsInteractor and throws if the module
 * returns null. The factory caches nothing, so every get yields whatever the module returns for
 * freshly resolved dependencies. Sharing one instance depends on the caller wrapping it in
 * DoubleCheck.
 */
package com.braririx.app.di.karma;

import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.interactors.karma.ExchangeKarmaToCrystalsInteractor;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KarmaFeatureModule_ProvideExchangeKarmaToCrystalsInteractorFactory implements Factory<ExchangeKarmaToCrystalsInteractor> {
  private final KarmaFeatureModule module;

  private final Provider<Api> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<EntitiesUpdater> entitiesUpdaterProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<UserMessagesManager> userMessagesManagerProvider;

  /**
   * Only stores the providers; none is resolved until get.
   */
  public KarmaFeatureModule_ProvideExchangeKarmaToCrystalsInteractorFactory(KarmaFeatureModule module, Provider<Api> apiProvider, Provider<SchedulersProvider> schedulersProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider, Provider<UserMessagesBus> userMessagesBusProvider, Provider<UserMessagesManager> userMessagesManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.entitiesUpdaterProvider = entitiesUpdaterProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.userMessagesManagerProvider = userMessagesManagerProvider;
  }

  @Override
  public ExchangeKarmaToCrystalsInteractor get() {
    // Providers are resolved left to right (api, schedulers, entities updater, bus, manager), so
    // one that throws stops the later ones from being called and the module is never reached.
    return Preconditions.checkNotNull(
        module.provideExchangeKarmaToCrystalsInteractor(apiProvider.get(), schedulersProvider.get(), entitiesUpdaterProvider.get(), userMessagesBusProvider.get(), userMessagesManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used when wiring the component; it returns a new, uncached factory on each
   * call.
   */
  public static Factory<ExchangeKarmaToCrystalsInteractor> create(KarmaFeatureModule module, Provider<Api> apiProvider, Provider<SchedulersProvider> schedulersProvider, Provider<EntitiesUpdater> entitiesUpdaterProvider, Provider<UserMessagesBus> userMessagesBusProvider, Provider<UserMessagesManager> userMessagesManagerProvider) {  
    return new KarmaFeatureModule_ProvideExchangeKarmaToCrystalsInteractorFactory(module, apiProvider, schedulersProvider, entitiesUpdaterProvider, userMessagesBusProvider, userMessagesManagerProvider);
  }
}
