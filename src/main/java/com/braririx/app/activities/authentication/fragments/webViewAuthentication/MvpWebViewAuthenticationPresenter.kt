/*
 * Connects the shared web-view authentication presenter logic to this flow's local router, client
 * properties interactor and authentication properties. This class adds one behaviour of its own,
 * the callback passed to the base class, which navigates to the server-authentication screen with
 * the sick warning flag set to false. The previous-failure flag is passed to the base class
 * unchanged.
 */
package com.braririx.app.activities.authentication.fragments.webViewAuthentication

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.activities.authentication.fragments.AuthenticationScreens
import com.braririx.app.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationPresenter
import com.braririx.app.interactors.loadClientappProperties.LoadClientAppPropertiesInteractor
import com.braririx.app.model.properties.AuthenticationAppProperties
import com.braririx.app.navigation.CustomRouter

@InjectViewState
class MvpWebViewAuthenticationPresenter constructor(
        localRouter: CustomRouter,
        loadClientAppPropertiesInteractor: LoadClientAppPropertiesInteractor,
        appProperties: AuthenticationAppProperties,
        previousAuthenticationFailure: Boolean
): AbsMvpWebViewAuthenticationPresenter<MvpWebViewAuthenticationView>(
        localRouter,
        loadClientAppPropertiesInteractor,
        appProperties,
        {
            /**
             * The lambda captures the constructor's localRouter, so it navigates through the same
             * router instance the base class receives.
             */
            localRouter.navigateTo(
                    AuthenticationScreens.SERVER_AUTHENTICATION,
                    AuthenticationScreens.server_authentication.putShouldShowAuthenticationSickWarn(
                            flag = false
                    )
            )
        },
        previousAuthenticationFailure
)
