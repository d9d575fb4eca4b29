/*
 * Binds the shared web-view authentication presenter to the attach-account flow. Dagger supplies
 * the attach-account router, the client-app properties interactor and the authentication
 * properties, and each passes unchanged to AbsMvpWebViewAuthenticationPresenter.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.webView

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.activities.addAccount.fragments.AttachAccountScreens
import com.braririx.app.di.attachAccount.AttachAccountRouter
import com.braririx.app.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationPresenter
import com.braririx.app.interactors.loadClientappProperties.LoadClientAppPropertiesInteractor
import com.braririx.app.model.properties.AuthenticationAppProperties
import com.braririx.app.navigation.CustomRouter

import javax.inject.Inject

/**
 * InjectViewState makes Moxy give this presenter a view state. The lambda captures localRouter, so
 * whenever the base class runs it, this flow's own router moves to SERVER_AUTHENTICATION.
 */
@InjectViewState
class MvpWebViewAttachAccountPresenter @Inject constructor(
        @AttachAccountRouter private val localRouter: CustomRouter,
        loadClientAppPropertiesInteractor: LoadClientAppPropertiesInteractor,
        appProperties: AuthenticationAppProperties
) : AbsMvpWebViewAuthenticationPresenter<MvpWebViewAttachAccountView>(
        localRouter,
        loadClientAppPropertiesInteractor,
        appProperties,
        { localRouter.navigateTo(AttachAccountScreens.SERVER_AUTHENTICATION) },
        true
)
