/*
 * Outcome of specifying an inviter: the request, a success flag, the inviter profile and the
 * granted rewards.
 */
package com.braririx.app.interactors

import com.braririx.app.model.Inviter

data class SpecifyInviterResult(
    val request: SpecifyInviterRequest,
    val success: Boolean,
    val inviter: Inviter,
    val gottenCrystals: Int,
    val gottenKarma: Int
) {
    companion object {
        /**
         * Failure placeholder with success false, Inviter.STUB, and -1 for both rewards.
         */
        @JvmStatic
        fun stub(request: SpecifyInviterRequest) =
            SpecifyInviterResult(request, false, Inviter.STUB, -1, -1)
    }
}
