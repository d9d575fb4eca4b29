/*
 * Contract for getting an AuthenticationHealthStatus from a given Api as an RxJava Single.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.model.AuthenticationHealthStatus

import io.reactivex.Single

interface CheckAuthenticationHealthStatusInteractor {
    fun execute(api: Api): Single<AuthenticationHealthStatus>
}
