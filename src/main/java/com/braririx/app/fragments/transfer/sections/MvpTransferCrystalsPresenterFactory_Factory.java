/*
 * Supplies MvpTransferCrystalsPresenterFactory objects to the dependency graph by holding nineteen
 * dependency providers and handing them on unresolved. The constructor and create() take the same
 * providers in the same order and store them. get() passes the stored providers themselves, not
 * their values, into a new MvpTransferCrystalsPresenterFactory. Building this factory or calling
 * get() therefore never obtains any repository, interactor or AdsManager instance; any resolution
 * is left to the object that receives the providers.
 */
package com.braririx.app.fragments.transfer.sections;

import com.braririx.app.ads.manager.AdsManager;
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper;
import com.braririx.app.interactors.InstUsersInteractor;
import com.braririx.app.interactors.UpdateCommonDataInteractor;
import com.braririx.app.interactors.faveUsers.AddFaveUserInteractor;
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.ObserveFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.RefreshFaveUsersInteractor;
import com.braririx.app.interactors.faveUsers.RemoveFaveUserInteractor;
import com.braririx.app.interactors.transfer.TransferCrystalsInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.repositories.ClientAppPropertiesRepository;
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.repositories.accounts.AccountsRepository;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Factory so the dependency graph can request the presenter factory through get(). The
 * class is final and holds no state beyond the providers set once in the constructor.
 */
public final class MvpTransferCrystalsPresenterFactory_Factory implements Factory<MvpTransferCrystalsPresenterFactory> {
  /**
   * Each field below is a Provider that is set once in the constructor and read only in get(). The
   * fields pair one to one with the constructor parameters of MvpTransferCrystalsPresenterFactory,
   * in the order get() passes them.
   */
  private final Provider<ObserveFaveUsersInteractor> observeFaveUsersInteractorProvider;

  private final Provider<RefreshFaveUsersInteractor> refreshFaveUsersInteractorProvider;

  private final Provider<GetAllFaveUsersInteractor> getAllFaveUsersInteractorProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<TransferCrystalsInteractor> transferCrystalsInteractorProvider;

  /**
   * Typed as InstUsersInteractor; get() passes it seventh, right after
   * transferCrystalsInteractorProvider.
   */
  private final Provider<InstUsersInteractor> getInstagramUserDataInteractorProvider;

  private final Provider<CrystalsTransferTransactionsRepository> transactionsRepositoryProvider;

  private final Provider<AccountsBundleStateRepository> bundleRepositoryProvider;

  /**
   * Unlike the repository and interactor providers around it, this one yields the model type
   * AccountInfo. Only the Provider is passed on, so which AccountInfo is obtained is not decided
   * here.
   */
  private final Provider<AccountInfo> accountProvider;

  private final Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider;

  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  private final Provider<AddFaveUserInteractor> addFaveUserInteractorProvider;

  private final Provider<UpdateCommonDataInteractor> updateCommonDataInteractorProvider;

  private final Provider<RemoveFaveUserInteractor> removeFaveUserInteractorProvider;

  private final Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider;

  private final Provider<InstagramUserDialogHelper> instagramUserDialogHelperProvider;

  private final Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider;

  private final Provider<AdsManager> adsManagerProvider;

  /**
   * Stores the nineteen providers without calling any of them, so constructing this factory
   * resolves nothing. A null provider is not rejected here, and get() passes it on as is.
   */
  public MvpTransferCrystalsPresenterFactory_Factory(
      Provider<ObserveFaveUsersInteractor> observeFaveUsersInteractorProvider,
      Provider<RefreshFaveUsersInteractor> refreshFaveUsersInteractorProvider,
      Provider<GetAllFaveUsersInteractor> getAllFaveUsersInteractorProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<TransferCrystalsInteractor> transferCrystalsInteractorProvider,
      Provider<InstUsersInteractor> getInstagramUserDataInteractorProvider,
      Provider<CrystalsTransferTransactionsRepository> transactionsRepositoryProvider,
      Provider<AccountsBundleStateRepository> bundleRepositoryProvider,
      Provider<AccountInfo> accountProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<AddFaveUserInteractor> addFaveUserInteractorProvider,
      Provider<UpdateCommonDataInteractor> updateCommonDataInteractorProvider,
      Provider<RemoveFaveUserInteractor> removeFaveUserInteractorProvider,
      Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider,
      Provider<InstagramUserDialogHelper> instagramUserDialogHelperProvider,
      Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider,
      Provider<AdsManager> adsManagerProvider) {
    // Each provider is kept under the same name as its parameter, and get() reads them back in the
    // presenter factory's constructor order.
    this.observeFaveUsersInteractorProvider = observeFaveUsersInteractorProvider;
    this.refreshFaveUsersInteractorProvider = refreshFaveUsersInteractorProvider;
    this.getAllFaveUsersInteractorProvider = getAllFaveUsersInteractorProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.transferCrystalsInteractorProvider = transferCrystalsInteractorProvider;
    this.getInstagramUserDataInteractorProvider = getInstagramUserDataInteractorProvider;
    this.transactionsRepositoryProvider = transactionsRepositoryProvider;
    this.bundleRepositoryProvider = bundleRepositoryProvider;
    this.accountProvider = accountProvider;
    this.serverPropertiesRepositoryProvider = serverPropertiesRepositoryProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.addFaveUserInteractorProvider = addFaveUserInteractorProvider;
    this.updateCommonDataInteractorProvider = updateCommonDataInteractorProvider;
    this.removeFaveUserInteractorProvider = removeFaveUserInteractorProvider;
    this.userAccessLevelPropertiesRepositoryProvider = userAccessLevelPropertiesRepositoryProvider;
    this.instagramUserDialogHelperProvider = instagramUserDialogHelperProvider;
    this.clientAppPropertiesRepositoryProvider = clientAppPropertiesRepositoryProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  /**
   * Returns a new MvpTransferCrystalsPresenterFactory on every call and caches nothing, so two
   * calls yield two distinct objects that share the same nineteen providers.
   */
  @Override
  public MvpTransferCrystalsPresenterFactory get() {
    // Passes each Provider itself rather than the result of its get(), unlike the other factories
    // here, which resolve their dependencies in get(). The argument order must follow that
    // constructor's parameter list exactly, from observeFaveUsersInteractorProvider first to
    // adsManagerProvider nineteenth.
    return new MvpTransferCrystalsPresenterFactory(
        observeFaveUsersInteractorProvider,
        refreshFaveUsersInteractorProvider,
        getAllFaveUsersInteractorProvider,
        accountsRepositoryProvider,
        schedulersProvider,
        transferCrystalsInteractorProvider,
        getInstagramUserDataInteractorProvider,
        transactionsRepositoryProvider,
        bundleRepositoryProvider,
        accountProvider,
        serverPropertiesRepositoryProvider,
        userPointsRepositoryProvider,
        addFaveUserInteractorProvider,
        updateCommonDataInteractorProvider,
        removeFaveUserInteractorProvider,
        userAccessLevelPropertiesRepositoryProvider,
        instagramUserDialogHelperProvider,
        clientAppPropertiesRepositoryProvider,
        adsManagerProvider);
  }

  /**
   * Static entry point for obtaining this factory. It takes the same nineteen providers in the
   * same order as the constructor and does no resolution or validation.
   */
  public static Factory<MvpTransferCrystalsPresenterFactory> create(
      Provider<ObserveFaveUsersInteractor> observeFaveUsersInteractorProvider,
      Provider<RefreshFaveUsersInteractor> refreshFaveUsersInteractorProvider,
      Provider<GetAllFaveUsersInteractor> getAllFaveUsersInteractorProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<TransferCrystalsInteractor> transferCrystalsInteractorProvider,
      Provider<InstUsersInteractor> getInstagramUserDataInteractorProvider,
      Provider<CrystalsTransferTransactionsRepository> transactionsRepositoryProvider,
      Provider<AccountsBundleStateRepository> bundleRepositoryProvider,
      Provider<AccountInfo> accountProvider,
      Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<AddFaveUserInteractor> addFaveUserInteractorProvider,
      Provider<UpdateCommonDataInteractor> updateCommonDataInteractorProvider,
      Provider<RemoveFaveUserInteractor> removeFaveUserInteractorProvider,
      Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider,
      Provider<InstagramUserDialogHelper> instagramUserDialogHelperProvider,
      Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider,
      Provider<AdsManager> adsManagerProvider) {
    // Delegates straight to the constructor, so create() and the constructor give equivalent
    // objects. The result is typed as Factory, which exposes only get().
    return new MvpTransferCrystalsPresenterFactory_Factory(
        observeFaveUsersInteractorProvider,
        refreshFaveUsersInteractorProvider,
        getAllFaveUsersInteractorProvider,
        accountsRepositoryProvider,
        schedulersProvider,
        transferCrystalsInteractorProvider,
        getInstagramUserDataInteractorProvider,
        transactionsRepositoryProvider,
        bundleRepositoryProvider,
        accountProvider,
        serverPropertiesRepositoryProvider,
        userPointsRepositoryProvider,
        addFaveUserInteractorProvider,
        updateCommonDataInteractorProvider,
        removeFaveUserInteractorProvider,
        userAccessLevelPropertiesRepositoryProvider,
        instagramUserDialogHelperProvider,
        clientAppPropertiesRepositoryProvider,
        adsManagerProvider);
  }
}
