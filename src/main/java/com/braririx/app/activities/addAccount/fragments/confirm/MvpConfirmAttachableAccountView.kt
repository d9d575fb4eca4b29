/*
 * Lists the commands the confirmation presenter sends to its screen. Both share the tag
 * "operation_state", so AddToEndSingleUniqueTagStrategy handles start and finish under the same
 * tag when it keeps and replays state.
 */
package com.braririx.app.activities.addAccount.fragments.confirm

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpConfirmAttachableAccountView : MvpView {
    @StateStrategyType(
        tag = "operation_state",
        value = AddToEndSingleUniqueTagStrategy::class
    )
    fun onStartConfirmationAttachableAccount()

    @StateStrategyType(
        tag = "operation_state",
        value = AddToEndSingleUniqueTagStrategy::class
    )
    fun onFinishConfirmationAttachableAccount()
}
