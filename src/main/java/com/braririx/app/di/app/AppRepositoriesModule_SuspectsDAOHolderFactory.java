/*
 * Supplies a SuspectsDAOHolder by passing an Android Context from its provider to
 * AppRepositoriesModule's suspectsDAOHolder method. The module and provider are stored at
 * construction, and the Context is fetched again at each get call.
 */
package com.braririx.app.di.app;

import android.content.Context;

import com.braririx.app.model.suspects.SuspectsDAOHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_SuspectsDAOHolderFactory implements Factory<SuspectsDAOHolder> {
  private final AppRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public AppRepositoriesModule_SuspectsDAOHolderFactory(AppRepositoriesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SuspectsDAOHolder get() {
    // The Context is resolved first, and a null holder from the module raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.suspectsDAOHolder(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SuspectsDAOHolder> create(AppRepositoriesModule module,
      Provider<Context> contextProvider) {
    return new AppRepositoriesModule_SuspectsDAOHolderFactory(module, contextProvider);
  }
}
