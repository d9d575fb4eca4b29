/*
 * Builds an MvpTransferCrystalsPresenter for a transfer screen by combining injected dependencies
 * with a target short link that is known only at runtime. The injector fills the constructor with
 * one javax.inject Provider per presenter dependency. The factory holds these Providers and no
 * other state. Each call to of() resolves every Provider once and passes the results, together
 * with the caller's link, to the presenter's constructor. The injector cannot build the presenter
 * directly, because the link is not one of its bindings.
 */
package com.braririx.app.fragments.transfer.sections

import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper
import com.braririx.app.fragments.transfer.MvpTransferCrystalsPresenter
import com.braririx.app.interactors.InstUsersInteractor
import com.braririx.app.interactors.UpdateCommonDataInteractor
import com.braririx.app.interactors.faveUsers.AddFaveUserInteractor
import com.braririx.app.interactors.faveUsers.GetAllFaveUsersInteractor
import com.braririx.app.interactors.faveUsers.ObserveFaveUsersInteractor
import com.braririx.app.interactors.faveUsers.RefreshFaveUsersInteractor
import com.braririx.app.interactors.faveUsers.RemoveFaveUserInteractor
import com.braririx.app.interactors.transfer.TransferCrystalsInteractor
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.repositories.CrystalsTransferTransactionsRepository
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.utils.rx.SchedulersProvider

import javax.inject.Inject
import javax.inject.Provider

/**
 * Storing Providers instead of resolved instances delays every lookup until of() runs. The binding
 * scopes then decide whether two presenters built by this factory share an instance or each get
 * their own.
 */
class MvpTransferCrystalsPresenterFactory @Inject constructor(
    private val observeFaveUsersInteractorProvider: Provider<ObserveFaveUsersInteractor>,
    private val refreshFaveUsersInteractorProvider: Provider<RefreshFaveUsersInteractor>,
    private val getAllFaveUsersInteractorProvider: Provider<GetAllFaveUsersInteractor>,
    private val accountsRepositoryProvider: Provider<AccountsRepository>,
    private val schedulersProviderProvider: Provider<SchedulersProvider>,
    private val transferCrystalsInteractorProvider: Provider<TransferCrystalsInteractor>,
    private val getInstagramUserDataInteractorProvider: Provider<InstUsersInteractor>,
    private val transactionsRepositoryProvider: Provider<CrystalsTransferTransactionsRepository>,
    private val bundleRepositoryProvider: Provider<AccountsBundleStateRepository>,
    private val accountProvider: Provider<AccountInfo>,
    private val serverPropertiesRepositoryProvider: Provider<ServerPropertiesRepository>,
    private val userPointsRepositoryProvider: Provider<UserPointsRepository>,
    private val addFaveUserInteractorProvider: Provider<AddFaveUserInteractor>,
    private val updateCommonDataInteractorProvider: Provider<UpdateCommonDataInteractor>,
    private val removeFaveUserInteractorProvider: Provider<RemoveFaveUserInteractor>,
    private val userAccessLevelPropertiesRepositoryProvider: Provider<UserAccessLevelPropertiesRepository>,
    private val instagramUserDialogHelperProvider: Provider<InstagramUserDialogHelper>,
    private val clientAppPropertiesRepositoryProvider: Provider<ClientAppPropertiesRepository>,
    private val adsManagerProvider: Provider<AdsManager>
) {
    // Resolves all nineteen Providers and returns a new presenter on each call. The
    // targetShortLink is forwarded unchanged, and a null value is passed through as null, since
    // the parameter is nullable.
    fun of(targetShortLink: String?): MvpTransferCrystalsPresenter {
        // Each get() call happens here, at call time, so a dependency bound in a narrower scope is
        // looked up when the presenter is created rather than when the factory was injected.
        val observeFaveUsersInteractor = observeFaveUsersInteractorProvider.get()
        val refreshFaveUsersInteractor = refreshFaveUsersInteractorProvider.get()
        val getAllFaveUsersInteractor = getAllFaveUsersInteractorProvider.get()
        val accountsRepository = accountsRepositoryProvider.get()
        val schedulersProvider = schedulersProviderProvider.get()
        val transferCrystalsInteractor = transferCrystalsInteractorProvider.get()
        val getInstagramUserDataInteractor = getInstagramUserDataInteractorProvider.get()
        val transactionsRepository = transactionsRepositoryProvider.get()
        val bundleRepository = bundleRepositoryProvider.get()
        // The AccountInfo also comes from a Provider, so each presenter receives whatever
        // AccountInfo the binding supplies at the moment of() is called, not a value fixed when
        // the factory was created.
        val account = accountProvider.get()
        val serverPropertiesRepository = serverPropertiesRepositoryProvider.get()
        val userPointsRepository = userPointsRepositoryProvider.get()
        val addFaveUserInteractor = addFaveUserInteractorProvider.get()
        val updateCommonDataInteractor = updateCommonDataInteractorProvider.get()
        val removeFaveUserInteractor = removeFaveUserInteractorProvider.get()
        // This local holds the repository from userAccessLevelPropertiesRepositoryProvider and is
        // passed below as the userAccessLevelPropertiesRepository argument.
        val userAccessLevelProperties = userAccessLevelPropertiesRepositoryProvider.get()
        val instagramUserDialogHelper = instagramUserDialogHelperProvider.get()
        // These two lookups run in the reverse of the constructor's parameter order. Because the
        // presenter is built with named arguments, the lookup order only matters if a Provider's
        // get() has side effects.
        val adsManager = adsManagerProvider.get()
        val clientAppPropertiesRepository = clientAppPropertiesRepositoryProvider.get()
        // Named arguments tie each value to its parameter by name, so adding or reordering
        // presenter parameters needs a matching Provider field, a get() call and an argument here.
        // targetShortLink is the only argument that does not come from a Provider.
        return MvpTransferCrystalsPresenter(
            observeFaveUsersInteractor = observeFaveUsersInteractor,
            refreshFaveUsersInteractor = refreshFaveUsersInteractor,
            getAllFaveUsersInteractor = getAllFaveUsersInteractor,
            accountsRepository = accountsRepository,
            schedulersProvider = schedulersProvider,
            transferCrystalsInteractor = transferCrystalsInteractor,
            getInstagramUserDataInteractor = getInstagramUserDataInteractor,
            transactionsRepository = transactionsRepository,
            bundleRepository = bundleRepository,
            account = account,
            serverPropertiesRepository = serverPropertiesRepository,
            userPointsRepository = userPointsRepository,
            addFaveUserInteractor = addFaveUserInteractor,
            updateCommonDataInteractor = updateCommonDataInteractor,
            removeFaveUserInteractor = removeFaveUserInteractor,
            targetShortLink = targetShortLink,
            userAccessLevelPropertiesRepository = userAccessLevelProperties,
            instagramUserDialogHelper = instagramUserDialogHelper,
            adsManager = adsManager,
            clientAppPropertiesRepository = clientAppPropertiesRepository
        )
    }
}
