/*
 * Builds MvpAuthenticationSickPresenter from the status, router and next action the fragment
 * supplies when it creates the presenter.
 */
package com.braririx.app.fragments.authenticationSick

import com.braririx.app.model.AuthenticationHealthStatus
import com.braririx.app.navigation.CommandAction
import com.braririx.app.navigation.CustomRouter

interface MvpAuthenticationSickPresenterFactory {

    fun of(
            status: AuthenticationHealthStatus,
            router: CustomRouter,
            nextAction: CommandAction
    ): MvpAuthenticationSickPresenter
}
