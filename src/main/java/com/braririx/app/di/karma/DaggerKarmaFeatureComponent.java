/*
 * Builds the karma screen's dependencies from an AccountComponent and a KarmaFeatureModule
 * gathered by the Builder, then wires every provider once in initialize. Account-level objects are
 * pulled lazily through small Provider adapters that call the AccountComponent on each get and
 * reject null. The five karma interactors are wrapped in DoubleCheck, so each is created at most
 * once per component instance and shared by every later request. karmaViewModel calls the module's
 * provideKarmaViewModel on every call, with no caching here, passing those shared interactors plus
 * four objects fetched straight from the AccountComponent.
 */
package com.braririx.app.di.karma;

import com.braririx.app.android.ActivityRouter;
import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.di.account.AccountComponent;
import com.braririx.app.fragments.karma.mvvm.KarmaViewModel;
import com.braririx.app.interactors.karma.ExchangeKarmaToCrystalsInteractor;
import com.braririx.app.interactors.karma.GetKarmaStateInteractor;
import com.braririx.app.interactors.karma.GetKarmaStatisticsInteractor;
import com.braririx.app.interactors.karma.RefreshKarmaStatsInteractor;
import com.braririx.app.interactors.karma.RestoreKarmaForCrystalsInteractor;
import com.braririx.app.interactors.useCases.UpdateEntitiesUseCase;
import com.braririx.app.repositories.KarmaStateRepository;
import com.braririx.app.repositories.KarmaStatisticsRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.userMessages.UserMessagesManager;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Only reachable through builder(), whose build refuses to construct without an AccountComponent.
 */
public final class DaggerKarmaFeatureComponent implements KarmaFeatureComponent {
  /**
   * Assigned at the end of initialize and read only by karmaViewModel.
   */
  private KarmaFeatureModule karmaFeatureModule;

  /**
   * Kept for the four dependencies that karmaViewModel and getActivityRouter fetch directly
   * instead of through a stored provider.
   */
  private AccountComponent accountComponent;

  private Provider<UserMessagesBus> userMessageBusProvider;

  private Provider<SchedulersProvider> schedulersProvider;

  private Provider<UpdateEntitiesUseCase> updateEntitiesUseCaseProvider;

  /**
   * Memoizing provider: the first get builds the interactor, and later gets return that same
   * instance to every view model this component builds.
   */
  private Provider<RefreshKarmaStatsInteractor> provideRefreshKarmaStatisticsInteractorProvider;

  private Provider<Api> apiProvider;

  private Provider<EntitiesUpdater> getEntitiesUpdaterProvider;

  private Provider<UserMessagesManager> userMessageManagerProvider;

  private Provider<RestoreKarmaForCrystalsInteractor> provideRestoreKarmaForCrystalsInteractorProvider;

  private Provider<KarmaStateRepository> getKarmaStateRepositoryProvider;

  private Provider<GetKarmaStateInteractor> provideGetKarmaStateInteractorProvider;

  private Provider<KarmaStatisticsRepository> energyStatisticsRepositoryProvider;

  private Provider<GetKarmaStatisticsInteractor> provideGetKarmaStatisticsInteractorProvider;

  private Provider<ExchangeKarmaToCrystalsInteractor> provideExchangeKarmaToCrystalsInteractorProvider;

  /**
   * Everything is wired here, but nothing is fetched from the AccountComponent until a provider's
   * get is first called.
   */
  private DaggerKarmaFeatureComponent(Builder builder) {
    initialize(builder);
  }

  public static KarmaFeatureComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each DoubleCheck provider is built from adapter fields assigned earlier in this
   * method, so moving an adapter below its consumer would pass a null field into that factory's
   * create.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.userMessageBusProvider = new AccountUserMessageBusProvider(builder.accountComponent);
    this.schedulersProvider = new AccountSchedulersProvider(builder.accountComponent);
    this.updateEntitiesUseCaseProvider =
        new AccountUpdateEntitiesUseCaseProvider(builder.accountComponent);
    // DoubleCheck.provider keeps the first result of the factory's get, so the bus, schedulers and
    // use case are requested from the AccountComponent only when this interactor is first needed.
    this.provideRefreshKarmaStatisticsInteractorProvider =
        DoubleCheck.provider(
            KarmaFeatureModule_ProvideRefreshKarmaStatisticsInteractorFactory.create(
                builder.karmaFeatureModule,
                userMessageBusProvider,
                schedulersProvider,
                updateEntitiesUseCaseProvider));
    this.apiProvider = new AccountApiProvider(builder.accountComponent);
    this.getEntitiesUpdaterProvider = new AccountEntitiesUpdaterProvider(builder.accountComponent);
    this.userMessageManagerProvider = new AccountUserMessageManagerProvider(builder.accountComponent);
    // Shares apiProvider, getEntitiesUpdaterProvider and userMessageManagerProvider with the
    // exchange interactor below; the adapters do not cache, so each interactor's first get asks
    // the AccountComponent afresh.
    this.provideRestoreKarmaForCrystalsInteractorProvider =
        DoubleCheck.provider(
            KarmaFeatureModule_ProvideRestoreKarmaForCrystalsInteractorFactory.create(
                builder.karmaFeatureModule,
                apiProvider,
                userMessageBusProvider,
                getEntitiesUpdaterProvider,
                schedulersProvider,
                userMessageManagerProvider));
    this.getKarmaStateRepositoryProvider =
        new AccountKarmaStateRepositoryProvider(builder.accountComponent);
    this.provideGetKarmaStateInteractorProvider =
        DoubleCheck.provider(
            KarmaFeatureModule_ProvideGetKarmaStateInteractorFactory.create(
                builder.karmaFeatureModule, getKarmaStateRepositoryProvider));
    // Assigned late, but karmaViewModel and getActivityRouter only read it after construction has
    // finished.
    this.accountComponent = builder.accountComponent;
    // Holds the KarmaStatisticsRepository returned by the AccountComponent's
    // energyStatisticsRepository method; it feeds only the statistics interactor.
    this.energyStatisticsRepositoryProvider =
        new AccountEnergyStatisticsRepositoryProvider(builder.accountComponent);
    this.provideGetKarmaStatisticsInteractorProvider =
        DoubleCheck.provider(
            KarmaFeatureModule_ProvideGetKarmaStatisticsInteractorFactory.create(
                builder.karmaFeatureModule, energyStatisticsRepositoryProvider, schedulersProvider));
    // Arguments follow the factory's create order (api, schedulers, entities updater, bus,
    // manager), which differs from the restore factory's order; every Provider type differs, so a
    // swap fails to compile rather than miswiring.
    this.provideExchangeKarmaToCrystalsInteractorProvider =
        DoubleCheck.provider(
            KarmaFeatureModule_ProvideExchangeKarmaToCrystalsInteractorFactory.create(
                builder.karmaFeatureModule,
                apiProvider,
                schedulersProvider,
                getEntitiesUpdaterProvider,
                userMessageBusProvider,
                userMessageManagerProvider));
    // Always non-null here, because build creates a default module when none was set.
    this.karmaFeatureModule = builder.karmaFeatureModule;
  }

  /**
   * Arguments follow provideKarmaViewModel's parameter order: refresh, restore, state, user
   * points, statistics, exchange, router, ads, analytics. The five interactors come from the
   * memoized providers, while the other four are fetched from the AccountComponent on every call.
   * A null from any of those four, or from the module itself, throws NullPointerException with the
   * quoted message.
   */
  @Override
  public KarmaViewModel karmaViewModel() {
    return Preconditions.checkNotNull(
        karmaFeatureModule.provideKarmaViewModel(
            provideRefreshKarmaStatisticsInteractorProvider.get(),
            provideRestoreKarmaForCrystalsInteractorProvider.get(),
            provideGetKarmaStateInteractorProvider.get(),
            Preconditions.checkNotNull(
                accountComponent.getGetUserPointsInteractor(),
                "Cannot return null from a non-@Nullable component method"),
            provideGetKarmaStatisticsInteractorProvider.get(),
            provideExchangeKarmaToCrystalsInteractorProvider.get(),
            Preconditions.checkNotNull(
                accountComponent.getActivityRouter(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                accountComponent.adsManager(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                accountComponent.getAnalitica(),
                "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates on each call; nothing is cached, and a null router throws NullPointerException.
   */
  @Override
  public ActivityRouter getActivityRouter() {
    return Preconditions.checkNotNull(
        accountComponent.getActivityRouter(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Exposes only setAccountComponent, so the module slot is left empty and filled with a default
   * instance in build.
   */
  private static final class Builder implements KarmaFeatureComponent.Builder {
    private KarmaFeatureModule karmaFeatureModule;

    private AccountComponent accountComponent;

    @Override
    public KarmaFeatureComponent build() {
      // The Builder has no setter for the module, so every build takes this branch.
      if (karmaFeatureModule == null) {
        this.karmaFeatureModule = new KarmaFeatureModule();
      }
      // Building without calling setAccountComponent fails here with IllegalStateException naming
      // the AccountComponent type.
      if (accountComponent == null) {
        throw new IllegalStateException(AccountComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerKarmaFeatureComponent(this);
    }

    @Override
    public Builder setAccountComponent(AccountComponent component) {
      // Throws NullPointerException at once for a null argument; a second call replaces the
      // earlier component.
      this.accountComponent = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Each Account*Provider adapter below works the same way: get calls one AccountComponent method
   * every time, does no caching of its own, and throws NullPointerException with the message if
   * that method returns null. Caching happens only where a consumer is wrapped in DoubleCheck.
   */
  private static class AccountUserMessageBusProvider implements Provider<UserMessagesBus> {
    private final AccountComponent accountComponent;

    AccountUserMessageBusProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public UserMessagesBus get() {
      return Preconditions.checkNotNull(
          accountComponent.userMessageBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AccountSchedulersProvider implements Provider<SchedulersProvider> {
    private final AccountComponent accountComponent;

    AccountSchedulersProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public SchedulersProvider get() {
      return Preconditions.checkNotNull(
          accountComponent.schedulersProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AccountUpdateEntitiesUseCaseProvider
      implements Provider<UpdateEntitiesUseCase> {
    private final AccountComponent accountComponent;

    AccountUpdateEntitiesUseCaseProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public UpdateEntitiesUseCase get() {
      return Preconditions.checkNotNull(
          accountComponent.updateEntitiesUseCase(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AccountApiProvider implements Provider<Api> {
    private final AccountComponent accountComponent;

    AccountApiProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public Api get() {
      return Preconditions.checkNotNull(
          accountComponent.api(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AccountEntitiesUpdaterProvider implements Provider<EntitiesUpdater> {
    private final AccountComponent accountComponent;

    AccountEntitiesUpdaterProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public EntitiesUpdater get() {
      return Preconditions.checkNotNull(
          accountComponent.getEntitiesUpdater(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AccountUserMessageManagerProvider implements Provider<UserMessagesManager> {
    private final AccountComponent accountComponent;

    AccountUserMessageManagerProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public UserMessagesManager get() {
      return Preconditions.checkNotNull(
          accountComponent.userMessageManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AccountKarmaStateRepositoryProvider implements Provider<KarmaStateRepository> {
    private final AccountComponent accountComponent;

    AccountKarmaStateRepositoryProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public KarmaStateRepository get() {
      return Preconditions.checkNotNull(
          accountComponent.getKarmaStateRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps the AccountComponent's energyStatisticsRepository method onto a Provider of
   * KarmaStatisticsRepository.
   */
  private static class AccountEnergyStatisticsRepositoryProvider
      implements Provider<KarmaStatisticsRepository> {
    private final AccountComponent accountComponent;

    AccountEnergyStatisticsRepositoryProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public KarmaStatisticsRepository get() {
      return Preconditions.checkNotNull(
          accountComponent.energyStatisticsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
