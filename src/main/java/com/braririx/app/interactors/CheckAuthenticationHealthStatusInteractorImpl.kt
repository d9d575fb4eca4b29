/*
 * Runs CheckAuthenticationHealthStatusOperation against the given Api inside an RxJava Single,
 * doing subscription work on the io scheduler and delivering the status on the ui scheduler.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.interactors.operation.CheckAuthenticationHealthStatusOperation
import com.braririx.app.model.AuthenticationHealthStatus
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem

import io.reactivex.Single

import javax.inject.Inject

class CheckAuthenticationHealthStatusInteractorImpl @Inject constructor(
    private val operation: CheckAuthenticationHealthStatusOperation,
    private val schedulersProvider: SchedulersProvider
): CheckAuthenticationHealthStatusInteractor {
    override fun execute(api: Api): Single<AuthenticationHealthStatus> {
        // The operation call is handed to emmitItem as a lambda, and observeOn moves only
        // downstream emissions, so callers receive results on ui.
        return emmitItem { operation.execute(api) }
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
    }
}
