/*
 * Supplies a TOPDatabase by passing the Context from contextProvider to
 * AppRepositoriesModule.provideFollowedUsersDatabase. This class stores no database, so each get()
 * obtains a Context and calls the module method again. Whether those calls share one database is
 * up to the module method.
 */
package com.braririx.app.di.app;

import android.content.Context;

import com.braririx.app.storages.top.TOPDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideFollowedUsersDatabaseFactory implements Factory<TOPDatabase> {
  private final AppRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public AppRepositoriesModule_ProvideFollowedUsersDatabaseFactory(
      AppRepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A null database is rejected by checkNotNull, which throws NullPointerException with the
   * message below.
   */
  @Override
  public TOPDatabase get() {
    return Preconditions.checkNotNull(
        module.provideFollowedUsersDatabase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TOPDatabase> create(
      AppRepositoriesModule module, Provider<Context> contextProvider) {
    return new AppRepositoriesModule_ProvideFollowedUsersDatabaseFactory(module, contextProvider);
  }
}
