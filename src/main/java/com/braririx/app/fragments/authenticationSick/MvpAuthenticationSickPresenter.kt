/*
 * Decides what the authentication problem screen does from an AuthenticationHealthStatus. A
 * working status moves straight on through nextAction on the router. WARN lets the user continue
 * once the button is enabled again. BLOCK makes the button re-check the status through the
 * interactor, closing the screen once it works. Button state, countdown ticks and the blocking
 * dialog all reach the fragment through viewState.
 */
package com.braririx.app.fragments.authenticationSick

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.factories.ApiFactory
import com.braririx.app.interactors.CheckAuthenticationHealthStatusInteractor
import com.braririx.app.model.AuthenticationHealthStatus
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.navigation.CommandAction
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@InjectViewState
class MvpAuthenticationSickPresenter @Inject constructor(
    private val interactor: CheckAuthenticationHealthStatusInteractor,
    private val apiFactory: ApiFactory,
    private val schedulersProvider: SchedulersProvider,
    private val localRouter: CustomRouter,
    private val status: AuthenticationHealthStatus,
    private val nextAction: CommandAction
    ): MvpRxPresenter<MvpAuthenticationSickView>() {

    /**
     * Example: a WARN status with displayDuration 5 disables the button, shows details, and
     * enables the button after 5000 ms. A BLOCK status leaves the button as it is and also
     * schedules the enable.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (status.works) {
            nextAction.apply(localRouter)
        }
        else {
            when (status.action) {
                AuthenticationHealthStatus.Companion.Action.WARN -> {
                    viewState.setButtonEnabled(false)
                    timer(status.displayDuration)
                }
                AuthenticationHealthStatus.Companion.Action.BLOCK -> {}
                else -> throw IllegalStateException()
            }
            viewState.setMessage(status.details)
            ui(delayMillis = TimeUnit.SECONDS.toMillis(status.displayDuration)) {
                viewState.setButtonEnabled(true)
            }
        }
    }

    fun onClickActionButton() {
        when (status.action) {
            AuthenticationHealthStatus.Companion.Action.WARN -> {
                nextAction.apply(localRouter)
            }
            AuthenticationHealthStatus.Companion.Action.BLOCK -> {
                check()
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * The dialog is shown on subscribe and hidden in doFinally, so it also closes on error or
     * dispose.
     */
    private fun check() {
        val disposable =  interactor
                .execute(apiFactory.createTemporary())
                .doOnSubscribe { viewState.onUpdatingStatusStart() }
                .doFinally { viewState.onUpdatingStatusFinish() }
                .subscribe({ status: AuthenticationHealthStatus ->
                    when {
                        status.works -> {
                            localRouter.finish()
                        }
                        else -> {
                            when (status.action) {
                                AuthenticationHealthStatus.Companion.Action.WARN -> {
                                    startTimer(status.displayDuration)
                                }
                                AuthenticationHealthStatus.Companion.Action.BLOCK -> {
                                    startTimer(status.refreshTimeout)
                                }
                            }
                        }
                    }
                }, { })
        disposable.bind()
    }

    /**
     * The view calls run on the UI scheduler. The button stays disabled until the timer completes;
     * an error only re-enables back press.
     */
    fun startTimer(seconds: Long) {
        val disposable = timer(seconds)
                .observeOn(schedulersProvider.ui)
                .doOnSubscribe { viewState.setButtonEnabled(false) }
                .subscribe(
                        { timeout: Long ->
                            viewState.setButtonTimeout(timeout)
                        },
                        {
                            viewState.setBackPressEnabled(true)
                        },
                        {
                            viewState.setBackPressEnabled(true)
                            viewState.setButtonEnabled(true)
                        }
                )
        disposable.bind("timeout")
    }

    /**
     * Emits 0, 1, … seconds−1, one per second and the first at once, then completes. For example,
     * 3 gives 0, 1, 2 at 0 s, 1 s and 2 s. The values count up and are not the time left.
     */
    private fun timer(seconds: Long): Observable<Long> {
        return Observable.intervalRange(0L, seconds, 0L, 1L, TimeUnit.SECONDS)
    }
}
