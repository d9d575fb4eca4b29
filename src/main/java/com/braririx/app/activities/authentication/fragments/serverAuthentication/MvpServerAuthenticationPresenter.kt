/*
 * Runs server authentication when the screen first attaches, then routes on the outcome. On
 * success it goes to the inviter screen or back to the main screen. On failure it goes to a
 * sick-warning screen or to web-view authentication. A second stream from the same interactor call
 * reports progress, which is mapped onto the view's state enum. The sick-warning screen gets a
 * parcelable command that reopens this screen with the warning flag off. Both subscriptions are
 * registered with bind().
 */
package com.braririx.app.activities.authentication.fragments.serverAuthentication

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.arellomobile.mvp.InjectViewState
import com.torbelia.scout.Scout
import com.braririx.app.activities.authentication.fragments.AuthenticationScreens
import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.authorization.authentication.AuthenticateInteractor
import com.braririx.app.interactors.authorization.authentication.AuthenticateRequest
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.navigation.CommandAction
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.throwables.AuthenticationSickException
import javax.inject.Named

@InjectViewState
class MvpServerAuthenticationPresenter(
    private val authenticateInteractor: AuthenticateInteractor,
    private val shouldShowAuthenticationSickWarn: Boolean,
    private val activityRouter: ActivityRouter,
    @Named("local_router") private val localRouter: CustomRouter,
    private val errorsHandler: ErrorsHandler,
    private val appPreferencesManager: AppPreferencesManager,
    private val analitica: Analitica
) : MvpRxPresenter<MvpServerAuthenticationView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Set before the request starts, so the flag is recorded even when authentication then
        // fails.
        appPreferencesManager.setAuthenticationUsedBefore(true)
        // The interactor returns two streams from one execute call: the result stream and a
        // progress stream. Both are subscribed below in this one attach pass.
        val (request, statusObservable) = authenticateInteractor
            .execute(AuthenticateRequest(shouldShowAuthenticationSickWarn))
        request.subscribe({ accountData ->
            Scout.i(TAG, "referralState: ${accountData.referralState}")
            // Chooses the next screen from the account's referral state. If canSpecifyInviter is
            // true, a new chain starts at SPECIFY_INVITER. Otherwise the whole activity stack
            // rewinds to the main screen.
            if (accountData.referralState.canSpecifyInviter) {
                localRouter.newScreenChain(AuthenticationScreens.SPECIFY_INVITER)
            } else {
                activityRouter.rewindToMainScreen()
            }
        }, { throwable ->
            if (throwable is AuthenticationSickException) {
                // The status carried by the exception is forwarded to the warning screen inside
                // its argument bundle.
                val status = throwable.status
                // Replaces this screen rather than pushing onto it. The bundle holds the status
                // and a ReopenSelfCommandAction as the next command, so the warning screen can
                // bring authentication back.
                localRouter.substitute(
                    AuthenticationScreens.AUTHENTICATION_SICK,
                    AuthenticationScreens.authentication_sick.putNextCommandAction(
                        AuthenticationScreens.authentication_sick.putStatus(status, Bundle()),
                        ReopenSelfCommandAction()
                    )
                )
            } else {
                // Any failure other than AuthenticationSickException falls back to web-view
                // authentication and marks that a previous attempt failed.
                localRouter.substitute(
                    AuthenticationScreens.WEB_VIEW_AUTHENTICATION,
                    AuthenticationScreens.web_view_authentication.putPreviousAuthenticationFailure(
                        failure = true
                    )
                )
            }
            // Runs for both failure kinds, after navigation has already been issued.
            errorsHandler.handle(throwable)
        }).bind()
        statusObservable.subscribe {
            // Translates interactor states one-to-one into view states, except
            // CHECK_HEALTH_STATUS, which is shown as CHECKING_STATUS. A value with no branch
            // throws IllegalStateException inside the subscriber.
            when (it) {
                ServerAuthenticationState.LOADING_SERVER_PROPERTIES ->
                    viewState
                        .setState(MvpServerAuthenticationView.ServerAuthenticationState.LOADING_SERVER_PROPERTIES)
                ServerAuthenticationState.SENDING_LOGIN_REQUEST ->
                    viewState
                        .setState(MvpServerAuthenticationView.ServerAuthenticationState.SENDING_LOGIN_REQUEST)
                ServerAuthenticationState.CHECKING_STATUS ->
                    viewState
                        .setState(MvpServerAuthenticationView.ServerAuthenticationState.CHECKING_STATUS)
                ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE ->
                    viewState
                        .setState(MvpServerAuthenticationView.ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE)
                ServerAuthenticationState.LOADING_DATA ->
                    viewState
                        .setState(MvpServerAuthenticationView.ServerAuthenticationState.LOADING_DATA)
                ServerAuthenticationState.NONE ->
                    viewState
                        .setState(MvpServerAuthenticationView.ServerAuthenticationState.NONE)
                ServerAuthenticationState.CHECK_HEALTH_STATUS ->
                    viewState.setState(MvpServerAuthenticationView.ServerAuthenticationState.CHECKING_STATUS)
                else -> throw IllegalStateException()
            }
        }.bind()
    }

    /**
     * Carries no data. The Parcel constructor reads nothing and writeToParcel writes nothing, so
     * any parceled copy rebuilds to the same empty action.
     */
    private class ReopenSelfCommandAction() : CommandAction() {

        constructor(parcel: Parcel) : this()

        /**
         * Replaces the current screen with server authentication, passing false for the warning
         * flag.
         */
        override fun apply(router: CustomRouter) {
            router.substitute(
                AuthenticationScreens.SERVER_AUTHENTICATION,
                AuthenticationScreens.server_authentication.putShouldShowAuthenticationSickWarn(
                    flag = false)
            )
        }

        /**
         * The Parcelable creator that Android looks up to rebuild instances from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<ReopenSelfCommandAction> {
            override fun createFromParcel(parcel: Parcel): ReopenSelfCommandAction {
                return ReopenSelfCommandAction(parcel)
            }

            override fun newArray(size: Int): Array<ReopenSelfCommandAction?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {}

    }

    /**
     * Log tag used for the referral-state message.
     */
    companion object { const val TAG = "MvpServerAuthenticationPresenter" }
}
