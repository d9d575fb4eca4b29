/*
 * Declares the only view call of the server authentication screen and the progress states it can
 * show; AddToEndSingleStrategy keeps only the latest setState for replay.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.server

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface MvpServerAttachAccountView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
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
