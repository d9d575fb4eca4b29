/*
 * Dagger factory that asks BoughtProductsModule for a BoughtProductsRepository, passing it an Api
 * and an Analitica taken from two providers. It caches nothing, so every get() resolves both
 * providers and calls the module once more.
 */
package com.braririx.app.di.boughtProducts;

import com.braririx.app.analitica.Analitica;
import com.braririx.app.api.Api;
import com.braririx.app.repositories.boughtProducts.BoughtProductsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BoughtProductsModule_ProvideBoughtProductsRepositoryFactory
    implements Factory<BoughtProductsRepository> {
  private final BoughtProductsModule module;

  private final Provider<Api> apiProvider;

  private final Provider<Analitica> analiticaProvider;

  public BoughtProductsModule_ProvideBoughtProductsRepositoryFactory(
      BoughtProductsModule module,
      Provider<Api> apiProvider,
      Provider<Analitica> analiticaProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.analiticaProvider = analiticaProvider;
  }

  @Override
  public BoughtProductsRepository get() {
    // The Api is fetched before Analitica. A null repository from the module raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideBoughtProductsRepository(apiProvider.get(), analiticaProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments, so the providers may be handed over before they can supply values.
   */
  public static Factory<BoughtProductsRepository> create(
      BoughtProductsModule module,
      Provider<Api> apiProvider,
      Provider<Analitica> analiticaProvider) {
    return new BoughtProductsModule_ProvideBoughtProductsRepositoryFactory(
        module, apiProvider, analiticaProvider);
  }
}
