/*
 * Supplies an InstagramRepository on demand by fetching one database and four DAO objects, each
 * from its own Provider, and passing them to the module's provideInstRepository method. The
 * constructor, or the static create method, only stores the module and the five providers; nothing
 * is resolved until get is called. Each get call asks every provider again and calls the module
 * method again, so whether callers share one repository depends on the module and the providers,
 * not on this class.
 */
package com.braririx.app.di.app;

import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.storages.instagram.InstPostsDAO;
import com.braririx.app.storages.instagram.InstUsersDAO;
import com.braririx.app.storages.instagram.InstUsersToUsersDAO;
import com.braririx.app.storages.instagram.InstagramDatabase;
import com.braririx.app.storages.instagram.properties.PropertiesDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoriesModule_ProvideInstRepositoryFactory implements Factory<InstagramRepository> {
  private final AppRepositoriesModule module;

  /**
   * Resolved first in get, before any of the four DAO providers, because Java evaluates the
   * arguments left to right.
   */
  private final Provider<InstagramDatabase> instagramDatabaseProvider;

  private final Provider<InstPostsDAO> postsDAOProvider;

  private final Provider<InstUsersDAO> usersDAOProvider;

  private final Provider<PropertiesDAO> propertiesDAOProvider;

  private final Provider<InstUsersToUsersDAO> usersToUsersDAOProvider;

  public AppRepositoriesModule_ProvideInstRepositoryFactory(
      AppRepositoriesModule module,
      Provider<InstagramDatabase> instagramDatabaseProvider,
      Provider<InstPostsDAO> postsDAOProvider,
      Provider<InstUsersDAO> usersDAOProvider,
      Provider<PropertiesDAO> propertiesDAOProvider,
      Provider<InstUsersToUsersDAO> usersToUsersDAOProvider) {
    this.module = module;
    this.instagramDatabaseProvider = instagramDatabaseProvider;
    this.postsDAOProvider = postsDAOProvider;
    this.usersDAOProvider = usersDAOProvider;
    this.propertiesDAOProvider = propertiesDAOProvider;
    this.usersToUsersDAOProvider = usersToUsersDAOProvider;
  }

  @Override
  public InstagramRepository get() {
    // A null from provideInstRepository becomes a NullPointerException carrying the message below,
    // so get never returns null; if any provider throws, the module method is not reached.
    return Preconditions.checkNotNull(
        module.provideInstRepository(
            instagramDatabaseProvider.get(),
            postsDAOProvider.get(),
            usersDAOProvider.get(),
            propertiesDAOProvider.get(),
            usersToUsersDAOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as the constructor, typed as the Factory interface; no argument is
   * checked for null here, so a null provider fails only at the first get.
   */
  public static Factory<InstagramRepository> create(
      AppRepositoriesModule module,
      Provider<InstagramDatabase> instagramDatabaseProvider,
      Provider<InstPostsDAO> postsDAOProvider,
      Provider<InstUsersDAO> usersDAOProvider,
      Provider<PropertiesDAO> propertiesDAOProvider,
      Provider<InstUsersToUsersDAO> usersToUsersDAOProvider) {
    return new AppRepositoriesModule_ProvideInstRepositoryFactory(
        module,
        instagramDatabaseProvider,
        postsDAOProvider,
        usersDAOProvider,
        propertiesDAOProvider,
        usersToUsersDAOProvider);
  }
}
