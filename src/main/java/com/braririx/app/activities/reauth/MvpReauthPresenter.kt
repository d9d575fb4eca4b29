/*
 * Runs a re-authentication screen. On first attach it stops earning work, shows a setup message,
 * waits a second, and then either leaves the screen when there are no accounts or shows them and
 * starts reauth for each. The interactor's state stream drives the per-account statuses and the
 * done button, and it finishes on its own once every account succeeds. Finishing drops all data
 * first, then applies the stored reauth results and routes to the main or sign-in screen depending
 * on the outcome.
 */
package com.braririx.app.activities.reauth

import com.arellomobile.mvp.InjectViewState
import com.torbelia.scout.Scout
import com.braririx.app.MainCoroutineScope
import com.braririx.app.R
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.IComponentsManager
import com.braririx.app.earning.EarningManager
import com.braririx.app.implementation
import com.braririx.app.interactors.ApplyReauthDataInteractor
import com.braririx.app.interactors.DropAllDataInteractor
import com.braririx.app.interactors.ReauthInteractor
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.slowDownTo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@InjectViewState
class MvpReauthPresenter @Inject constructor(
    private val reauthInteractor: ReauthInteractor,
    private val applyInteractor: ApplyReauthDataInteractor,
    private val reauthTemporaryStorage: ReauthenticatedAccountsTemporaryStorage,
    private val schedulersProvider: SchedulersProvider,
    private val dropAllDataInteractor: DropAllDataInteractor,
    private val activityRouter: ActivityRouter,
    private val componentsManager: IComponentsManager,
    private val earningManager: EarningManager
) : MvpRxPresenter<MvpReauthView>(),
    MainCoroutineScope by implementation(TAG) {
    /**
     * The view starts in message mode with back press disabled, and it only switches to content
     * after the delayed account check below.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // stopAll runs on the IO dispatcher inside the presenter's own scope, so the view setup
        // below does not wait for it.
        launch(Dispatchers.IO) {
            earningManager.stopAll()
        }

        viewState.setUserMessagesEnabled(false)
        viewState.setMessage(R.string.scr_reauth_content_message_setup)
        viewState.setBackPressedEnabled(false)
        viewState.showMessageBlock()

        // Each emitted state installs a new status lookup, so the view reads statuses from the
        // latest state. Done stays disabled while any account is in progress.
        bindSubscribe(reauthInteractor.observeStateOnUI()) { state ->
            viewState.setDoneButtonEnabled(!state.hasAccountsInProgress())
            viewState.setAccountReauthStatusProvider { accountId ->
                when {
                    state.isSuccess(accountId) -> AccountReauthStatus.SUCCESS
                    state.isFailure(accountId) -> AccountReauthStatus.FAILURE
                    state.inProgress(accountId) -> AccountReauthStatus.PROGRESS
                    else -> AccountReauthStatus.DEFAULT
                }
            }

            // When every account succeeds, this skips the confirmation in onDoneSafe and finishes
            // straight away.
            if (state.allSuccess) {
                onDoneUnsafe()
            }
        }

        GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // SETUP_DELAY is 1000 ms, so the setup message stays on screen for at least a second.
            delay(SETUP_DELAY)

            val accounts = reauthInteractor.accounts

            // With no accounts there is nothing to show. The screen goes to the main screen if the
            // user components are still actual, and to sign-in otherwise.
            if (accounts.isEmpty()) {
                if (componentsManager.isUserComponentsActual()) {
                    activityRouter.rewindToMainScreen()
                } else {
                    Scout.e(TAG, "Список аккаунтов пуст, некого переавторизовать!")
                    activityRouter.rewindToSignInScreen()
                }
            } else {
                viewState.setBackPressedEnabled(true)
                viewState.setAccounts(accounts)
                viewState.showContentBlock()
                accounts.forEach(::reauth)
            }
        }
    }

    /**
     * This proceeds only when all accounts succeeded. Otherwise the view is told whether some
     * accounts or none were reauthenticated.
     */
    fun onDoneSafe() {
        val currentState = reauthInteractor.currentState()
        if (currentState.allSuccess) {
            onDoneUnsafe()
        } else {
            if (currentState.hasReauthenticatedAccounts()) {
                viewState.noticeNotAllAccountsReauthenticated()
            } else {
                viewState.noticeNoReauthenticatedAccounts()
            }
        }
    }

    /**
     * This finishes without checking the reauth state.
     */
    fun onDoneUnsafe() {
        val completable = dropAllDataInteractor
            .dropFullUI()
            .doOnSubscribe {
                viewState.setBackPressedEnabled(false)
                viewState.setMessage(R.string.scr_reauth_content_message_apply)
                viewState.showMessageBlock()
            }
            .doOnError {
                Scout.e(TAG, "Не удалось сохранить данные переавторизации", it)
                activityRouter.rewindToSignInScreen()
            }
        bindSubscribe(completable) {
            // An empty temporary storage means no account produced reauth data to apply, so the
            // user components are released before going to sign-in.
            if (reauthTemporaryStorage.isEmpty()) {
                Scout.e(TAG, "Ни один из аккаунтов не был переавторизован!")
                componentsManager.releaseUserComponents()
                activityRouter.rewindToSignInScreen()
            } else {
                // The apply result passes through slowDownTo with two seconds on the cm scheduler.
                // It is then observed on the ui scheduler before routing.
                applyInteractor
                    .executeOnUI()
                    .observeOn(schedulersProvider.cm)
                    .slowDownTo(2, TimeUnit.SECONDS)
                    .observeOn(schedulersProvider.ui)
                    .bindSubscribe(
                        onSuccess = {
                            if (it.success) {
                                // The apply can complete without error and still report failure
                                // through its success flag. That case goes to sign-in.
                                activityRouter.rewindToMainScreen()
                            } else {
                                Scout.e(TAG, "Не удалось сохранить данные переавторизации")
                                activityRouter.rewindToSignInScreen()
                            }
                        },
                        onError = {
                            Scout.e(TAG, "Не удалось сохранить данные переавторизации", it)
                            activityRouter.rewindToSignInScreen()
                        }
                    )
            }
        }
    }

    /**
     * Each account is passed to the interactor with the flag set to true.
     */
    fun reauth(account: AccountInfo) {
        reauthInteractor.reauth(account, true)
    }

    override fun onDestroy() {
        super.onDestroy()

        cancelJobs()
    }

    companion object {
        private const val SETUP_DELAY = 1000L
        private const val TAG = "MvpReauthPresenter"
    }
}
