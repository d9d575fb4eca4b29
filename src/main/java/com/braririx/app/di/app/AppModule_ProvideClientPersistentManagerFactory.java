/*
 * Creates the SDK ClientPersistentManager from an Android Context through AppModule. The Context
 * provider stays unresolved until get, so the graph supplies the Context at call time, not when
 * the factory is built.
 */
package com.braririx.app.di.app;

import android.content.Context;

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideClientPersistentManagerFactory implements Factory<ClientPersistentManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideClientPersistentManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClientPersistentManager get() {
    // The Context is fetched on each call and handed to the module. A null manager causes
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideClientPersistentManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClientPersistentManager> create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideClientPersistentManagerFactory(module, contextProvider);
  }
}
