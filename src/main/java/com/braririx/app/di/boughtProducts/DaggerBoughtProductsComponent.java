/*
 * Component that builds the bought-products view model from objects exposed by an
 * AccountComponent, together with a BoughtProductsModule. The Builder requires an account
 * component and creates a default module when none was supplied. initialize then wraps four
 * account-component methods in Provider adapters and feeds them into the repository and interactor
 * factories. Those two factories are wrapped in DoubleCheck, so each component instance makes at
 * most one repository and one interactor. viewModel() is not cached: every call goes to the module
 * again, using that one interactor.
 */
package com.braririx.app.di.boughtProducts;

import com.braririx.app.activities.boughtProducts.BoughtProductsViewModel;
import com.braririx.app.analitica.Analitica;
import com.braririx.app.api.Api;
import com.braririx.app.di.account.AccountComponent;
import com.braririx.app.interactors.boughtProducts.BoughtProductsInteractor;
import com.braririx.app.repositories.boughtProducts.BoughtProductsRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBoughtProductsComponent implements BoughtProductsComponent {
  /**
   * Only viewModel() reads this field. The other provide methods reach the module through the
   * factories built in initialize.
   */
  private BoughtProductsModule boughtProductsModule;

  private Provider<Api> apiProvider;

  private Provider<Analitica> getAnaliticaProvider;

  private Provider<BoughtProductsRepository> provideBoughtProductsRepositoryProvider;

  private Provider<UserMessagesBus> userMessageBusProvider;

  private Provider<SchedulersProvider> schedulersProvider;

  private Provider<BoughtProductsInteractor> provideBoughtProductsInteractorProvider;

  /**
   * Private, so the only way in is Builder.build(), which has already made sure accountComponent
   * is non-null.
   */
  private DaggerBoughtProductsComponent(DaggerBoughtProductsComponent.Builder builder) {
    initialize(builder);
  }

  public static BoughtProductsComponent.Builder builder() {
    return new DaggerBoughtProductsComponent.Builder();
  }

  /**
   * Order matters here: a provider must exist before any factory that takes it is created. So the
   * Api and Analitica adapters come first, then the repository, then the bus and schedulers
   * adapters, then the interactor. The adapters only store the account component and call it
   * later, in get().
   */
  private void initialize(final DaggerBoughtProductsComponent.Builder builder) {
    this.apiProvider = new AccountComponentApiProvider(builder.accountComponent);
    this.getAnaliticaProvider =
        new AccountComponentAnaliticaProvider(builder.accountComponent);
    // DoubleCheck.provider memoizes the factory: the first get() builds the repository, and every
    // later call returns that same object for the life of this component.
    this.provideBoughtProductsRepositoryProvider =
        DoubleCheck.provider(BoughtProductsModule_ProvideBoughtProductsRepositoryFactory.create(
            builder.boughtProductsModule, apiProvider, getAnaliticaProvider));
    this.userMessageBusProvider =
        new AccountComponentUserMessageBusProvider(builder.accountComponent);
    this.schedulersProvider =
        new AccountComponentSchedulersProvider(builder.accountComponent);
    // The interactor is memoized the same way. Because it is given the memoized repository
    // provider, this component creates at most one repository and at most one interactor.
    this.provideBoughtProductsInteractorProvider =
        DoubleCheck.provider(BoughtProductsModule_ProvideBoughtProductsInteractorFactory.create(
            builder.boughtProductsModule,
            provideBoughtProductsRepositoryProvider,
            userMessageBusProvider,
            schedulersProvider));
    // Read from the builder after build() has filled in a default module, so this field is never
    // null.
    this.boughtProductsModule = builder.boughtProductsModule;
  }

  /**
   * Not memoized, so each call runs provideBoughtProductsViewModel again. Every view model from
   * this component receives the same interactor instance.
   */
  @Override
  public BoughtProductsViewModel viewModel() {
    return Preconditions.checkNotNull(
        boughtProductsModule.provideBoughtProductsViewModel(
            provideBoughtProductsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * There is a setter only for accountComponent. The module field therefore stays null until
   * build() replaces it with a new BoughtProductsModule.
   */
  private static final class Builder implements BoughtProductsComponent.Builder {
    private BoughtProductsModule boughtProductsModule;

    private AccountComponent accountComponent;

    @Override
    public BoughtProductsComponent build() {
      if (boughtProductsModule == null) {
        this.boughtProductsModule = new BoughtProductsModule();
      }
      // Building without an account component throws an IllegalStateException naming
      // AccountComponent's canonical class name.
      if (accountComponent == null) {
        throw new IllegalStateException(AccountComponent.class.getCanonicalName()
                + " must be set");
      }
      return new DaggerBoughtProductsComponent(this);
    }

    @Override
    public DaggerBoughtProductsComponent.Builder accountComponent(
        AccountComponent accountComponent) {
      // A null argument is rejected right away with a NullPointerException. Returning this allows
      // the calls to be chained before build().
      this.accountComponent = Preconditions.checkNotNull(accountComponent);
      return this;
    }
  }

  /**
   * This adapter and the three below each expose one AccountComponent method as a Provider. They
   * call that method on every get() and reject a null result with a NullPointerException.
   */
  private static class AccountComponentSchedulersProvider implements Provider<SchedulersProvider> {
    private final AccountComponent accountComponent;

    AccountComponentSchedulersProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public SchedulersProvider get() {
      return Preconditions.checkNotNull(
          accountComponent.schedulersProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts accountComponent.userMessageBus(). No memoization here, since the interactor that uses
   * it is already built only once.
   */
  private static class AccountComponentUserMessageBusProvider
      implements Provider<UserMessagesBus> {
    private final AccountComponent accountComponent;

    AccountComponentUserMessageBusProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public UserMessagesBus get() {
      return Preconditions.checkNotNull(
          accountComponent.userMessageBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts accountComponent.getAnalitica() for the repository factory.
   */
  private static class AccountComponentAnaliticaProvider implements Provider<Analitica> {
    private final AccountComponent accountComponent;

    AccountComponentAnaliticaProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public Analitica get() {
      return Preconditions.checkNotNull(
          accountComponent.getAnalitica(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts accountComponent.api() for the repository factory.
   */
  private static class AccountComponentApiProvider implements Provider<Api> {
    private final AccountComponent accountComponent;

    AccountComponentApiProvider(AccountComponent accountComponent) {
      this.accountComponent = accountComponent;
    }

    @Override
    public Api get() {
      return Preconditions.checkNotNull(
          accountComponent.api(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
