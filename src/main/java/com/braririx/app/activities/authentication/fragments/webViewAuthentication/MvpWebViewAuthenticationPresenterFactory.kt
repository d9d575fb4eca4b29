/*
 * Creates presenters for the web-view authentication screen from a flag that says whether an
 * earlier authentication attempt failed.
 */
package com.braririx.app.activities.authentication.fragments.webViewAuthentication

interface MvpWebViewAuthenticationPresenterFactory {

    fun of(previousAuthenticationFailure: Boolean): MvpWebViewAuthenticationPresenter

}
