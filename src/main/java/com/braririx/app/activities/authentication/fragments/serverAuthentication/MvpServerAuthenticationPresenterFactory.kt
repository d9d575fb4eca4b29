/*
 * Builds a server authentication presenter for a given warning flag.
 */
package com.braririx.app.activities.authentication.fragments.serverAuthentication

interface MvpServerAuthenticationPresenterFactory {
    fun of(shouldShowAuthenticationSickWarn: Boolean): MvpServerAuthenticationPresenter
}
