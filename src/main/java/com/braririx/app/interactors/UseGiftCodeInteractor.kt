/*
 * Contract for redeeming a gift code: use submits a code, and reward packs arrive as streams, one
 * of them a UI variant. State comes through StateOwner, and STUB is the idle state with an empty
 * code.
 */
package com.braririx.app.interactors

import com.braririx.app.model.giftCode.GiftCodeRewardPack
import io.reactivex.Observable

interface UseGiftCodeInteractor: StateOwner<UseGiftCodeInteractor.State> {
    fun observeReward(): Observable<GiftCodeRewardPack>
    fun observeRewardOnUI(): Observable<GiftCodeRewardPack>
    fun use(giftCode: String)

    data class State(
        val progress: Boolean,
        val giftCode: String
    ) {
        companion object {
            @JvmField
            val STUB = State(false, "")
        }
    }
}
