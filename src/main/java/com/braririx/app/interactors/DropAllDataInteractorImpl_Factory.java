/*
 * Supplies DropAllDataInteractorImpl instances to Dagger from eight providers. Together these
 * cover schedulers, an RxBus, the accounts repository, the accounts bundle state repository, the
 * account-data drop operation, the preferences manager, the Analitica component and the posts DAO.
 * The providers are captured once at construction and left untouched until get() is called. get()
 * then resolves all eight in the order the constructor took them and passes them to a new
 * interactor. Since each call builds a fresh interactor, any shared state among them comes only
 * from the objects the providers return.
 */
package com.braririx.app.interactors;

import com.torbelia.rxbus.RxBus;
import com.braririx.app.analitica.Analitica;
import com.braririx.app.interactors.operation.DropAccountDataOperation;
import com.braririx.app.managers.AppPreferencesManager;
import com.braririx.app.repositories.AppAccountsBundleStateRepository;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.storages.instagram.InstPostsDAO;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DropAllDataInteractorImpl_Factory
    implements Factory<DropAllDataInteractorImpl> {
  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * RxBus comes from the com.torbelia.rxbus package, so this provider is for a type outside the
   * app's own packages.
   */
  private final Provider<RxBus> rxBusProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  /**
   * Despite its shorter name, this field holds the provider for AppAccountsBundleStateRepository,
   * which becomes the fourth constructor argument.
   */
  private final Provider<AppAccountsBundleStateRepository> accountsBundleRepositoryProvider;

  private final Provider<DropAccountDataOperation> dropAccountDataOperationProvider;

  private final Provider<AppPreferencesManager> appPreferencesManagerProvider;

  private final Provider<Analitica> analiticaProvider;

  /**
   * Provider for the InstPostsDAO storage object, passed as the last constructor argument.
   */
  private final Provider<InstPostsDAO> postsDAOProvider;

  public DropAllDataInteractorImpl_Factory(Provider<SchedulersProvider> schedulersProvider,
      Provider<RxBus> rxBusProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AppAccountsBundleStateRepository> accountsBundleRepositoryProvider,
      Provider<DropAccountDataOperation> dropAccountDataOperationProvider,
      Provider<AppPreferencesManager> appPreferencesManagerProvider,
      Provider<Analitica> analiticaProvider, Provider<InstPostsDAO> postsDAOProvider) {
    // The eight assignments follow the parameter list exactly, and no provider is invoked, so
    // building the factory creates none of the eight dependencies.
    this.schedulersProvider = schedulersProvider;
    this.rxBusProvider = rxBusProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.accountsBundleRepositoryProvider = accountsBundleRepositoryProvider;
    this.dropAccountDataOperationProvider = dropAccountDataOperationProvider;
    this.appPreferencesManagerProvider = appPreferencesManagerProvider;
    this.analiticaProvider = analiticaProvider;
    this.postsDAOProvider = postsDAOProvider;
  }

  @Override
  public DropAllDataInteractorImpl get() {
    // Providers are called left to right, so an exception thrown by one leaves the later ones
    // uncalled and no interactor is built.
    return new DropAllDataInteractorImpl(
        schedulersProvider.get(),
        rxBusProvider.get(),
        accountsRepositoryProvider.get(),
        accountsBundleRepositoryProvider.get(),
        dropAccountDataOperationProvider.get(),
        appPreferencesManagerProvider.get(),
        analiticaProvider.get(),
        postsDAOProvider.get());
  }

  /**
   * Wraps the eight providers in a new factory with the same parameter order as the constructor
   * and returns it as a Factory.
   */
  public static Factory<DropAllDataInteractorImpl> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<RxBus> rxBusProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AppAccountsBundleStateRepository> accountsBundleRepositoryProvider,
      Provider<DropAccountDataOperation> dropAccountDataOperationProvider,
      Provider<AppPreferencesManager> appPreferencesManagerProvider,
      Provider<Analitica> analiticaProvider, Provider<InstPostsDAO> postsDAOProvider) {
    return new DropAllDataInteractorImpl_Factory(
        schedulersProvider,
        rxBusProvider,
        accountsRepositoryProvider,
        accountsBundleRepositoryProvider,
        dropAccountDataOperationProvider,
        appPreferencesManagerProvider,
        analiticaProvider,
        postsDAOProvider);
  }
}
