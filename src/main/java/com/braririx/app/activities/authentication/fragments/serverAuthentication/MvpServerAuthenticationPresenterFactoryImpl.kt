/*
 * Holds the presenter's injected dependencies and builds a presenter on demand. The per-screen
 * warning flag is supplied at call time, while everything else comes from injection.
 */
package com.braririx.app.activities.authentication.fragments.serverAuthentication

import com.braririx.app.analitica.Analitica
import com.braririx.app.android.ActivityRouter
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.authorization.authentication.AuthenticateInteractor
import com.braririx.app.managers.AppPreferencesManager
import com.braririx.app.navigation.CustomRouter
import javax.inject.Inject
import javax.inject.Named

class MvpServerAuthenticationPresenterFactoryImpl @Inject constructor(
    private val authenticateInteractor: AuthenticateInteractor,
    private val activityRouter: ActivityRouter,
    @Named("local_router") private val localRouter: CustomRouter,
    private val analitica: Analitica,
    private val errorsHandler: ErrorsHandler,
    private val appPreferencesManager: AppPreferencesManager
) : MvpServerAuthenticationPresenterFactory {
    /**
     * Each call returns a new presenter. The arguments are reordered to match the presenter's
     * constructor: the flag goes second, errorsHandler comes before appPreferencesManager, and
     * analitica goes last.
     */
    override fun of(shouldShowAuthenticationSickWarn: Boolean)
            = MvpServerAuthenticationPresenter(authenticateInteractor, shouldShowAuthenticationSickWarn,
        activityRouter, localRouter, errorsHandler, appPreferencesManager, analitica)
}
