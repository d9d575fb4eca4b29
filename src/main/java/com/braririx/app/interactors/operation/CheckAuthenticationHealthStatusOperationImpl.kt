/*
 * Implements the health check by passing Api::checkRegistrationHealthStatus to Api.get with a
 * parser that turns the response's "status" JSON object into AuthenticationHealthStatus.
 */
package com.braririx.app.interactors.operation

import com.braririx.app.api.Api
import com.braririx.app.model.AuthenticationHealthStatus

import javax.inject.Inject

class CheckAuthenticationHealthStatusOperationImpl @Inject constructor(): CheckAuthenticationHealthStatusOperation {

    override fun execute(api: Api): AuthenticationHealthStatus {
        return api.get(
            Api::checkRegistrationHealthStatus,
            {
                AuthenticationHealthStatus.of(it.getJSONObject("status"))
            }
        )
    }
}
