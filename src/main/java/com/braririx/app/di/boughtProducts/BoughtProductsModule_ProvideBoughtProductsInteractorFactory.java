/*
 * Dagger factory that builds a BoughtProductsInteractor from three values: a repository, a
 * user-messages bus and a schedulers provider. It takes each from its own Provider and passes them
 * to BoughtProductsModule.provideBoughtProductsInteractor. The factory holds no result, so every
 * get() resolves all three providers and calls the module again. A single shared interactor exists
 * only because a component wraps this factory, as DaggerBoughtProductsComponent does with
 * DoubleCheck.
 */
package com.braririx.app.di.boughtProducts;

import com.braririx.app.interactors.boughtProducts.BoughtProductsInteractor;
import com.braririx.app.repositories.boughtProducts.BoughtProductsRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BoughtProductsModule_ProvideBoughtProductsInteractorFactory
    implements Factory<BoughtProductsInteractor> {
  private final BoughtProductsModule module;

  private final Provider<BoughtProductsRepository> repositoryProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public BoughtProductsModule_ProvideBoughtProductsInteractorFactory(
      BoughtProductsModule module,
      Provider<BoughtProductsRepository> repositoryProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public BoughtProductsInteractor get() {
    // The providers are resolved in argument order (repository, then bus, then schedulers) before
    // the module runs. A null interactor from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBoughtProductsInteractor(
            repositoryProvider.get(), userMessagesBusProvider.get(), schedulersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Generated components call this static entry point. It only stores the module and the providers
   * and resolves none of them, so nothing is created until get() is called.
   */
  public static Factory<BoughtProductsInteractor> create(
      BoughtProductsModule module,
      Provider<BoughtProductsRepository> repositoryProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new BoughtProductsModule_ProvideBoughtProductsInteractorFactory(
        module, repositoryProvider, userMessagesBusProvider, schedulersProvider);
  }
}
