/*
 * Root fragment of the authentication flow. It is retained across configuration changes, lazily
 * builds an AuthenticationComponent bound to its localRouter, and on creation routes to web-view
 * authentication with the previous-failure flag set to false.
 */
package com.braririx.app.activities.authentication.fragments

import android.content.Context
import android.os.Bundle

import com.braririx.app.base.NavigationBaseFragment
import com.braririx.app.di.authentication.AuthenticationComponent
import com.braririx.app.di.authentication.AuthenticationModule

class AuthenticationFragment : NavigationBaseFragment() {
    /**
     * Built on first access rather than at construction, so localRouter is read only at that
     * point.
     */
    val component: AuthenticationComponent by lazy { appComponent.authenticationComponent().module(AuthenticationModule(localRouter)).build() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        retainInstance = true
    }

    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)
        localRouter.navigateTo(
                AuthenticationScreens.WEB_VIEW_AUTHENTICATION,
                AuthenticationScreens.web_view_authentication
                        .putPreviousAuthenticationFailure(
                                failure = false
                        )
        )
    }
}
