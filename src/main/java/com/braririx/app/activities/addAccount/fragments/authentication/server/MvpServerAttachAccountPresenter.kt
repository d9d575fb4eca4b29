/*
 * Runs server authentication for an account being attached and turns its results into navigation
 * and progress captions. On first view attach one interactor call yields two streams. The first
 * stream carries the outcome: success opens the confirm screen or a no-slots failure, depending on
 * the repository's bundle; false finishes the flow; an error opens a screen or exits, then goes to
 * the error handler. The second stream carries progress, which is mapped onto the view's own enum.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.server

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.arellomobile.mvp.InjectViewState
import com.braririx.app.activities.addAccount.fragments.AttachAccountScreens
import com.braririx.app.di.attachAccount.AttachAccountRouter
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.authorization.attach.AuthenticateAttachableAccountInteractor
import com.braririx.app.interactors.authorization.attach.AuthenticateAttachableAccountRequest
import com.braririx.app.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.navigation.CommandAction
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.throwables.AuthenticationSickException
import javax.inject.Inject

@InjectViewState
class MvpServerAttachAccountPresenter @Inject constructor(
        private val authenticateAttachableAccountInteractor: AuthenticateAttachableAccountInteractor,
        private val accountsBundleStateRepository: AccountsBundleStateRepository,
        @AttachAccountRouter private val localRouter: CustomRouter,
        private val errorsHandler: ErrorsHandler,
        private val globalRouter: CustomRouter
) : MvpRxPresenter<MvpServerAttachAccountView>() {

    companion object {
        const val TAG = "MvpServerAttachAccountPresenter"
    }

    /**
     * Moxy calls this once per presenter rather than on every attach, so execute runs once even if
     * the fragment reattaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val operations = authenticateAttachableAccountInteractor.execute(AuthenticateAttachableAccountRequest(true))
        bind(operations.first.subscribe(
                { (isSuccess) ->
                    if (isSuccess) {
                        // A null bundle after a successful authentication becomes an
                        // IllegalStateException instead of a choice made without slot information.
                        with(accountsBundleStateRepository.elseThrow.bundle ?: throw IllegalStateException(
                                "AccountsBundleBufferBean не может быть null!"
                        )) {
                            // hasEmptySlot is read from the bundle through the with receiver: true
                            // confirms the account, false shows the failure screen with NO_SLOTS.
                            if (hasEmptySlot) {
                                localRouter.substitute(AttachAccountScreens.CONFIRM_ATTACHABLE_ACCOUNT)
                            } else {
                                localRouter.substitute(
                                        screenKey = AttachAccountScreens.FAILURE_ATTACH_ACCOUNT,
                                        transitionData = AttachAccountScreens.failure_add_account.putMessage(AttachAccountScreens.failure_add_account.Message.NO_SLOTS)
                                )
                            }
                        }
                    } else {
                        // A false result leaves the whole flow through the global router with
                        // RESULT_CODE_NONE rather than moving between local screens.
                        globalRouter.finish(AttachAccountScreens.RESULT_CODE_NONE)
                    }
                },
                { e ->
                    if (e is AuthenticationSickException) {
                        // An AuthenticationSickException gets its own screen, carrying the
                        // exception status and an action that reopens this screen.
                        localRouter.substitute(
                                screenKey = AttachAccountScreens.AUTHENTICATION_SICK,
                                transitionData = AttachAccountScreens.authentication_sick.run {
                                    // putStatus fills a fresh Bundle first; putNextCommandAction
                                    // then adds the action to it, and its result becomes the
                                    // transition data.
                                    putNextCommandAction(putStatus(e.status, Bundle()), ReopenSelfCommandAction())
                                }
                        )
                    } else {
                        localRouter.exit()
                    }
                    // Runs for every error after navigation, in both the sick case and the plain
                    // exit.
                    errorsHandler.handle(e)
                }
        ))

        // Each interactor state maps to the view state of the same name; a value with no branch
        // reaches else and throws IllegalStateException.
        bind(operations.second.subscribe { state ->
            when (state) {
                ServerAuthenticationState.NONE -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.NONE)
                ServerAuthenticationState.LOADING_SERVER_PROPERTIES -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.LOADING_SERVER_PROPERTIES)
                ServerAuthenticationState.SENDING_LOGIN_REQUEST -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.SENDING_LOGIN_REQUEST)
                ServerAuthenticationState.CHECKING_STATUS -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.CHECKING_STATUS)
                ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE)
                ServerAuthenticationState.LOADING_DATA -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.LOADING_DATA)
                ServerAuthenticationState.CHECK_HEALTH_STATUS -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.CHECK_HEALTH_STATUS)
                else -> throw IllegalStateException()
            }
        })
    }

    /**
     * A Parcelable action with no fields, so it can travel in the transition Bundle; applying it
     * puts SERVER_AUTHENTICATION on whichever router it is given.
     */
    private class ReopenSelfCommandAction() : CommandAction() {
        /**
         * Reads nothing, matching writeToParcel, which writes nothing; a new field must change
         * both together.
         */
        constructor(parcel: Parcel) : this()

        override fun apply(router: CustomRouter) {
            router.substitute(AttachAccountScreens.SERVER_AUTHENTICATION)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Stateless action, nothing to write.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReopenSelfCommandAction> = object : Parcelable.Creator<ReopenSelfCommandAction> {
                override fun createFromParcel(parcel: Parcel): ReopenSelfCommandAction {
                    return ReopenSelfCommandAction(parcel)
                }

                override fun newArray(size: Int): Array<ReopenSelfCommandAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
