/*
 * Builds web-view authentication presenters from injected dependencies, so a caller supplies only
 * the previous-failure flag. The router is the one qualified as local_router, and every presenter
 * made by one factory instance shares that router, interactor and properties object.
 */
package com.braririx.app.activities.authentication.fragments.webViewAuthentication

import com.braririx.app.interactors.loadClientappProperties.LoadClientAppPropertiesInteractor
import com.braririx.app.model.properties.AuthenticationAppProperties
import com.braririx.app.navigation.CustomRouter

import javax.inject.Inject
import javax.inject.Named

class MvpWebViewAuthenticationPresenterFactoryImpl @Inject constructor(
        @Named("local_router")
        private val localRouter: CustomRouter,
        private val loadClientAppPropertiesInteractor: LoadClientAppPropertiesInteractor,
        private val appProperties: AuthenticationAppProperties
): MvpWebViewAuthenticationPresenterFactory {

    /**
     * Each call constructs a new presenter; nothing is cached, so two calls with the same flag
     * give two distinct presenters.
     */
    override fun of(previousAuthenticationFailure: Boolean): MvpWebViewAuthenticationPresenter =
            MvpWebViewAuthenticationPresenter(
                    localRouter,
                    loadClientAppPropertiesInteractor,
                    appProperties,
                    previousAuthenticationFailure
            )

}
