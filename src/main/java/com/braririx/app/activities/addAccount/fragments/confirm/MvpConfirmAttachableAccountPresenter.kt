/*
 * Handles the two choices on the confirmation screen. confirm runs the interactor's confirmation
 * as an Rx stream and finishes through router with a success or failure code. decline steps back
 * through the local router without a code.
 */
package com.braririx.app.activities.addAccount.fragments.confirm

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.activities.addAccount.fragments.AttachAccountScreens
import com.braririx.app.di.attachAccount.AttachAccountRouter
import com.braririx.app.interactors.authorization.attach.ConfirmAttachableAccountInteractor
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.throwables.OtherJsMethodResultException
import javax.inject.Inject

@InjectViewState
class MvpConfirmAttachableAccountPresenter @Inject constructor(
    private val confirmAttachableAccountInteractor: ConfirmAttachableAccountInteractor,
    private val router: CustomRouter,
    @AttachAccountRouter private val localRouter: CustomRouter
) : MvpRxPresenter<MvpConfirmAttachableAccountView>() {
    companion object {
        private const val TAG = "MvpConfirmAttachableAccountPresenter"
    }

    fun confirm() {
        confirmAttachableAccountInteractor
            .confirm()
            .doOnSubscribe {
                viewState.onStartConfirmationAttachableAccount()
            }
            .doFinally {
                viewState.onFinishConfirmationAttachableAccount()
            }
            .subscribe({
                router.finish(AttachAccountScreens.RESULT_CODE_SUCCESS)
            }, {
                // An OtherJsMethodResultException that carries a user message leaves the screen
                // open. Every other error finishes with RESULT_CODE_FAILURE.
                if (it is OtherJsMethodResultException) {
                    if (!it.hasUserMessage) {
                        router.finish(AttachAccountScreens.RESULT_CODE_FAILURE)
                    }
                } else router.finish(AttachAccountScreens.RESULT_CODE_FAILURE)
            })
            .bind()
    }

    fun decline() {
        confirmAttachableAccountInteractor.decline()
        // Uses the AttachAccountRouter-qualified router and passes no result code, unlike confirm,
        // which finishes through router with a code.
        localRouter.finish()
    }
}
