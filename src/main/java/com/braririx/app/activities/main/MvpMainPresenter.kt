/*
 * Drives the main screen's view state from account, points, access-level and crystal streams, and
 * performs manual refreshes and account swaps. All subscriptions start in onFirstViewAttach.
 * Subscriptions go through bindSubscribe, and the current account's points subscription is keyed
 * so it can be replaced when account components change. Coroutines run a periodic server refresh
 * and the timed swap flow. onDestroy cancels the jobs and disposes the per-account crystal
 * subscriptions.
 */
package com.braririx.app.activities.main

import com.arellomobile.mvp.InjectViewState
import com.torbelia.scout.Scout
import com.braririx.app.MainCoroutineScope
import com.braririx.app.implementation
import com.braririx.app.di.IComponentsManager
import com.braririx.app.interactors.RefreshAccountsUserPointsInteractor
import com.braririx.app.interactors.bundle.SwapBundleAccountInteractor
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.user.UserPoints
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.repositories.CurrentAccountUserAccessLevelPropertiesObserver
import com.braririx.app.repositories.CurrentAccountUserPointsObserver
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Combines Rx subscriptions from MvpRxPresenter with a coroutine scope that is delegated to
 * implementation(TAG).
 */
@InjectViewState
class MvpMainPresenter @Inject constructor(
    private val accountsRepository: AccountsRepository,
    private val schedulersProvider: SchedulersProvider,
    private val componentsManager: IComponentsManager,
    private val userPointsStorageFactory: UserPointsStorageFactory,
    private val currentAccountUserPointsObserver: CurrentAccountUserPointsObserver,
    private val currentAccountUserAccessLevelPropertiesObserver: CurrentAccountUserAccessLevelPropertiesObserver,
    private val swapBundleAccountInteractor: SwapBundleAccountInteractor,
    private val refreshAccountsUserPointsInteractor: RefreshAccountsUserPointsInteractor
):
    MvpRxPresenter<MvpMainView>(),
    MainCoroutineScope by implementation(TAG) {

    companion object {
        private const val TAG: String = "MvpMainPresenter"

        /**
         * Key for the current account's points subscription, so the account-switch handler can
         * dispose it and bind a new one in its place.
         */
        private const val ACTION_OBSERVE_USER_POINTS = "observe_user_points"
    }

    /**
     * Holds one storage subscription per account plus the nested points subscriptions; it is
     * cleared whenever the account list is emitted again.
     */
    private val userCrystalsChangesDisposables = CompositeDisposable()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        bindSubscribe(currentAccountUserPointsObserver.observeOnUI()) { optUserPoints ->
            viewState.setUserPoints(optUserPoints.orElseGet { UserPoints(0, 0, true, false) })
            optUserPoints.ifNotPresent {
            }
        }

        bindSubscribe(currentAccountUserAccessLevelPropertiesObserver.observeOnUI()) { optProperties ->
            optProperties.useIfPresent { properties ->
                val daysToExpire: Long = TimeUnit.SECONDS.toDays(properties.accessLevelState.secondsToExpire.toLong())
                // Days are rounded up. For example, 90000 seconds gives 1 whole day, and since
                // 86400 < 90000 the view shows 2. Exactly 86400 seconds shows 1, and 0 seconds
                // shows 0.
                viewState.setPremiumState(MvpMainView.PremiumState(!properties.accessLevelState.expired, (if (TimeUnit.DAYS.toSeconds(daysToExpire) < properties.accessLevelState.secondsToExpire) daysToExpire + 1 else daysToExpire).toInt()))
            }
        }

        bindSubscribe(
            accountsRepository
                .observeAllWithStart()
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)) {
            // The pair holds the optional current account and the list of all accounts. The view
            // is only updated while a current account is present.
            it.first.useIfPresent { current ->
                viewState.setAccounts(
                    accounts = it.second,
                    account = current
                )
            }
        }

        //Обсервер очков пользователя текущего аккаунта
        bindSubscribe(
            componentsManager.accountComponentElseThrow()
                .account()
                .namespace
                .let {
                    userPointsStorageFactory.ofRxUI(it)
                }
        ) {
            // A null from get() leaves the previously shown points unchanged.
            it.get()?.let { points ->
                viewState.setUserPoints(points)
            }
        }

        //Обсервер переключения аккаунта
        bindSubscribe(componentsManager.observeUserComponentsChangedUI()) {
            // Disposing the keyed subscription first stops points from the previous account
            // reaching the view after the switch.
            dispose(ACTION_OBSERVE_USER_POINTS)
            viewState.updateRootFragment()

            // The component is read again here, so the new subscription follows the account that
            // is now active.
            val component = componentsManager.accountComponentElseThrow()
            val disposable =
                component
                    .userPointsRepository()
                    .observeWithStart(this@MvpMainPresenter)
                    .subscribe { it.ifPresent(viewState::setUserPoints) }

            disposable.bind(ACTION_OBSERVE_USER_POINTS)
        }

        // This is bound under the same key as the switch handler uses, so the first account switch
        // disposes this initial subscription as well.
        bindSubscribe(
            componentsManager.accountComponentElseThrow()
                .userPointsRepository()
                .observeWithStart(this@MvpMainPresenter),
            ACTION_OBSERVE_USER_POINTS
        ) { it.ifPresent(viewState::setUserPoints) }

        observeAccountsCrystals()


        // Refreshes client properties and localized strings, then repeats every 30 minutes. The
        // loop ends once no account component exists, or when onDestroy cancels the jobs.
        launch {
            yield()
            while (true) {
                //Обновляем информацию от сервера
                componentsManager.accountComponent()
                    ?.also { component ->
                        component.updateCommonDataInteractor().updateClientAppProperties()
                        componentsManager.appComponent()
                            .localizedStringsRepository.refreshAsync(component.api())
                    }
                    ?: return@launch

                yield()
                delay(TimeUnit.MINUTES.toMillis(30))
            }
        }
    }

    fun refresh() {
        viewState.onRefreshingDataStarted()
        // Without an account component nothing is loaded, so the refreshing state ends right away.
        componentsManager.accountComponent()
            ?.also { component ->
                val interactor = component.updateCommonDataInteractor()
                // merge subscribes to all updates together and completes only after every one
                // does. The first error ends it; it is logged and the refreshing state ends.
                bindSubscribe(
                    Completable.merge(
                        listOf(
                            interactor.updateAccountsBundleStateCompletableUI(),
                            interactor.updateServerPropertiesCompletableUI(),
                            interactor.updateUserAccessLevelPropertiesCompletableUI(),
                            refreshAccountsUserPointsInteractor.executeOnUI(),
                            interactor.updateClientAppPropertiesCompletableUI()
                        )
                    ),
                    {
                        viewState.onRefreshingDataFinished()
                    },
                    {
                        Scout.e(TAG, "", it)
                        viewState.onRefreshingDataFinished()
                    }
                )

                // The localized strings refresh sits outside the merge, so its outcome does not
                // decide when onRefreshingDataFinished is called.
                componentsManager.appComponent().localizedStringsRepository.refreshAsync(component.api())
            }
            ?: viewState.onRefreshingDataFinished()
    }

    /**
     * An id that matches no account throws IllegalStateException from checkNotNull before any
     * coroutine starts.
     */
    fun swapAccount(id: Long) {
        accountsRepository
                .all
                .find { it.id == id }
                .let { checkNotNull(it) { "Аккаунт не найден id=$id!" } }
                .also { accountInfo ->
                    launch {
                        viewState.onSwapAccountStart()
                        val time: Long = System.currentTimeMillis()

                        // Together with the wait after the swap, this keeps the swap UI visible
                        // for about two seconds in total.
                        delay(TimeUnit.SECONDS.toMillis(1))
                        // The swap runs on the IO dispatcher, and the view calls resume in the
                        // presenter's scope.
                        val swapped : Boolean = withContext(Dispatchers.IO) {
                            swapBundleAccountInteractor.executeSuspended(accountInfo)
                        }
                        // The remaining wait is 2000 ms minus the elapsed time, which already
                        // includes the 1 s delay. For example, a 300 ms swap gives about 1300 ms
                        // elapsed and a 700 ms wait. If 1999 ms or more have passed, there is no
                        // wait.
                        val executionTime: Long = TimeUnit.SECONDS.toMillis(2) - (System.currentTimeMillis() - time)
                        if (executionTime > 1L)
                            delay(executionTime)

                        viewState.onSwapAccountFinish()
                        if (swapped)
                            viewState.onAccountSwapped()
                    }
                }
    }

    private fun observeAccountsCrystals() {
        bindSubscribe(
            accountsRepository
                .observeAccountsWithStart()
                .observeOn(schedulersProvider.ui)
        ) {
            observeAccountsCrystals(it)
        }
    }

    /**
     * clear() disposes every earlier storage and points subscription, so accounts that were
     * removed stop updating crystals.
     */
    private fun observeAccountsCrystals(accounts : List<AccountInfo>) {
        userCrystalsChangesDisposables.clear()
        accounts.forEach { accountInfo ->
            userCrystalsChangesDisposables.add(
                userPointsStorageFactory.ofRxUI(accountInfo.namespace)
                    .subscribe { storage ->
                        userCrystalsChangesDisposables.add(
                            storage.observeWithStart(this@MvpMainPresenter)
                                .subscribe {
                                    // The crystals are set only when points are present; an empty
                                    // value does nothing.
                                    var action = {}
                                    it.useIfPresent { points ->
                                        action = { viewState.setProfileCrystals(accountInfo.serverId, points.crystals) }
                                    }
                                    action()
                                }
                        )
                    }
            )
        }
    }

    /**
     * cancelJobs stops the refresh loop and any running swap coroutine. Disposing the composite
     * ends all per-account crystal subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelJobs()
        userCrystalsChangesDisposables.dispose()
    }

}
