/*
 * Claims referral rewards: executeUI only completes, while the gained amounts arrive separately
 * through observeRewardUI.
 */
package com.braririx.app.interactors

import io.reactivex.Observable
import io.reactivex.Single

interface ConsumeRewardsForReferralsInteractor {
    fun observeRewardUI(): Observable<Reward>

    fun executeUI(): Single<Unit>

    data class Reward(val gottenCrystals: Int,
                      val gottenKarma: Int)
}
