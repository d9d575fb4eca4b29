/*
 * Supplies an InstPostsDAO by passing the InstagramDatabase that its Provider yields into the
 * module's providePostEntityDAO method.
 */
package com.braririx.app.di.app;

import com.braririx.app.storages.instagram.InstPostsDAO;
import com.braririx.app.storages.instagram.InstagramDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvidePostEntityDAOFactory implements Factory<InstPostsDAO> {
  private final AppRepositoriesModule module;

  private final Provider<InstagramDatabase> databaseProvider;

  public AppRepositoriesModule_ProvidePostEntityDAOFactory(
      AppRepositoriesModule module,
      Provider<InstagramDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InstPostsDAO get() {
    // The database is looked up on every get call before the module method runs; a null DAO raises
    // a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePostEntityDAO(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<InstPostsDAO> create(
      AppRepositoriesModule module,
      Provider<InstagramDatabase> databaseProvider) {
    return new AppRepositoriesModule_ProvidePostEntityDAOFactory(module, databaseProvider);
  }
}
