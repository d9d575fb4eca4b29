/*
 * Declares the two callbacks the presenter sends around a create-bundle run. Both use the same
 * strategy and tag as the matching commands in the view state.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.createBundle

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpCreateBundleView: MvpView {

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "create_bundle_state")
    fun onCreateBundleStart()

    @StateStrategyType(value = AddToEndSingleUniqueTagStrategy::class, tag = "create_bundle_state")
    fun onCreateBundleFinish()
}
