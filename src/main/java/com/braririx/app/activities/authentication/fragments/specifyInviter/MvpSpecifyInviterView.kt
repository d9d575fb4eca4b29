/*
 * Declares what MvpSpecifyInviterPresenter can ask of its view, with a storage strategy for each
 * call, plus the ReferralCode type the view hands to confirm.
 */
package com.braririx.app.activities.authentication.fragments.specifyInviter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpSpecifyInviterView: MvpView {
    @StateStrategyType(value = SkipStrategy::class)
    fun animateOnScreenOut()

    /**
     * Start and finish share the tag specify_inviter_state, which the strategy is given to group
     * them.
     */
    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "specify_inviter_state")
    fun onSpecifyInviterStart()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "specify_inviter_state")
    fun onSpecifyInviterFinish()


    sealed class ReferralCode {
        abstract val code: Long

        data class Telegram(override val code: Long): ReferralCode()
        data class Common(override val code: Long): ReferralCode()
    }
}
