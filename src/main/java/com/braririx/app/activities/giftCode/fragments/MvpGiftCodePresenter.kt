/*
 * Links the gift code screen to UseGiftCodeInteractor: on the first view attach it subscribes to
 * the reward and state streams and forwards them to the view state, while use passes an entered
 * code straight to the interactor.
 */
package com.braririx.app.activities.giftCode.fragments

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.interactors.UseGiftCodeInteractor
import com.braririx.app.mvp.MvpRxPresenter
import javax.inject.Inject

@InjectViewState
class MvpGiftCodePresenter @Inject constructor(
    private val useGiftCodeInteractor: UseGiftCodeInteractor
): MvpRxPresenter<MvpGiftCodeView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        useGiftCodeInteractor.observeRewardOnUI().bindSubscribe { pack ->
            viewState.onUsed(pack)
        }

        // While a request is in progress the code being redeemed is pushed as well; when progress
        // ends only the flag changes, and the last queued code stays in place.
        useGiftCodeInteractor.observeStateOnUI().bindSubscribe { state ->
            if(state.progress) {
                viewState.setProgress(true)
                viewState.setGiftCode(state.giftCode)
            } else {
                viewState.setProgress(false)
            }
        }
    }

    fun use(giftCode: String) {
        useGiftCodeInteractor.use(giftCode)
    }
}
