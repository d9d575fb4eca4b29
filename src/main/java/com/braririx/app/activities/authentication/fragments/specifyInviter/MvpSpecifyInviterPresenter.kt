/*
 * Handles the invite-code step of authentication: confirm sends the entered code to
 * SpecifyInviterInteractor, tells the view when the request starts and ends, and on success moves
 * the local router to the rewards screen. Back, skip and an unsuccessful response all leave
 * through the activity router to the main screen. Errors go to ERROR_HANDLER_STUB, and the
 * subscription is passed to bind from MvpRxPresenter.
 */
package com.braririx.app.activities.authentication.fragments.specifyInviter

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.braririx.app.activities.authentication.fragments.AuthenticationScreens
import com.braririx.app.activities.authentication.fragments.AuthenticationScreens.rewards_for_specifying_inviter.InviterInfo
import com.braririx.app.activities.authentication.fragments.AuthenticationScreens.rewards_for_specifying_inviter.putInviterInfo
import com.braririx.app.android.ActivityRouter
import com.braririx.app.interactors.ReferralCodeSource
import com.braririx.app.interactors.SpecifyInviterInteractor
import com.braririx.app.interactors.SpecifyInviterRequest
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.utils.rx.ERROR_HANDLER_STUB
import javax.inject.Inject
import javax.inject.Named

@InjectViewState
class MvpSpecifyInviterPresenter @Inject constructor(
    private val activityRouter: ActivityRouter,
    @Named("local_router") private val localRouter: CustomRouter,
    private val interactor: SpecifyInviterInteractor
): MvpRxPresenter<MvpSpecifyInviterView>() {
    /**
     * onSpecifyInviterStart fires when the request is subscribed and onSpecifyInviterFinish fires
     * once it succeeds, fails or is disposed, so the two come as a pair for each call. The
     * response is destructured by position: the first component is ignored, then come the success
     * flag, the inviter, the crystals and the karma.
     */
    fun confirm(code: MvpSpecifyInviterView.ReferralCode) {
        // Both ReferralCode subtypes carry the same Long code; only the subtype picks the
        // ReferralCodeSource sent along.
        interactor.execute(SpecifyInviterRequest(
            id = code.code,
            source = when (code) {
                is MvpSpecifyInviterView.ReferralCode.Common -> ReferralCodeSource.Common
                is MvpSpecifyInviterView.ReferralCode.Telegram -> ReferralCodeSource.Telegram
            }
        ))
            .doOnSubscribe { viewState.onSpecifyInviterStart() }
            .doFinally { viewState.onSpecifyInviterFinish() }
            .subscribe({
                (_, isSuccess, inviter, gottenCrystals, gottenKarma) ->
                if (isSuccess) {
                    // On success the rewards screen opens with the inviter's data and the rewards
                    // gotten. An unsuccessful response is treated like a skip.
                    localRouter.navigateTo(AuthenticationScreens.REWARDS_FOR_SPECIFYING_INVITER, putInviterInfo(Bundle(),
                        InviterInfo(
                            shortLink = inviter.shortLink,
                            avatarURL = inviter.avatarURL,
                            name = inviter.name,
                            gottenCrystals = gottenCrystals,
                            gottenKarma = gottenKarma
                        )))
                }
                else onSkip()
            }, ERROR_HANDLER_STUB)
            .bind()
    }

    fun onBackPressed() {
        activityRouter.rewindToMainScreen()
    }

    fun onSkip() {
        activityRouter.rewindToMainScreen()
    }
}
