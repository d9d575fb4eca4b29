/*
 * Declares the view contract the presenter drives: one setState call that reports progress through
 * authentication steps.
 */
package com.braririx.app.activities.authentication.fragments.serverAuthentication

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface MvpServerAuthenticationView : MvpView {

    /**
     * AddToEndSingleStrategy keeps only the latest setState command, so a reattached view is
     * restored to the current step alone.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setState(state: ServerAuthenticationState)

    enum class ServerAuthenticationState {
        LOADING_SERVER_PROPERTIES,
        SENDING_LOGIN_REQUEST,
        CHECKING_STATUS,
        LOADING_ACCOUNTS_BUNDLE_STATE,
        LOADING_DATA,
        NONE,
        CHECK_HEALTH_STATUS
    }

}
