/*
 * Combines the injected interactor, ApiFactory and SchedulersProvider with the values given to
 * `of`, creating a new MvpAuthenticationSickPresenter on each call. The fragment gets it from
 * appComponent as an MvpAuthenticationSickPresenterFactory.
 */
package com.braririx.app.fragments.authenticationSick

import com.braririx.app.factories.ApiFactory
import com.braririx.app.interactors.CheckAuthenticationHealthStatusInteractor
import com.braririx.app.model.AuthenticationHealthStatus
import com.braririx.app.navigation.CommandAction
import com.braririx.app.navigation.CustomRouter
import com.braririx.app.utils.rx.SchedulersProvider
import javax.inject.Inject

class MvpAuthenticationSickPresenterFactoryImpl @Inject constructor(
    private val interactor: CheckAuthenticationHealthStatusInteractor,
    private val apiFactory: ApiFactory,
    private val schedulersProvider: SchedulersProvider
) : MvpAuthenticationSickPresenterFactory {

    override fun of(
        status: AuthenticationHealthStatus,
        router: CustomRouter,
        nextAction: CommandAction
    ): MvpAuthenticationSickPresenter =
        MvpAuthenticationSickPresenter(
            interactor,
            apiFactory,
            schedulersProvider,
            router,
            status,
            nextAction
        )
}
