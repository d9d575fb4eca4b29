/*
 * Provides the server host as a String binding, computed by AppModule.provideServerHost from
 * AppConfigsRepository. The repository is resolved on each get, so the module reads from whatever
 * instance the graph returns at that time.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.AppConfigsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideServerHostFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<AppConfigsRepository> repositoryProvider;

  public AppModule_ProvideServerHostFactory(AppModule module,
      Provider<AppConfigsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public String get() {
    // A null host string throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideServerHost(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AppModule module,
      Provider<AppConfigsRepository> repositoryProvider) {
    return new AppModule_ProvideServerHostFactory(module, repositoryProvider);
  }
}
