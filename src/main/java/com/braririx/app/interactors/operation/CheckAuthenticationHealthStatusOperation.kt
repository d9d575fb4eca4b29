/*
 * Contract for querying authentication health status through an Api supplied by the caller.
 */
package com.braririx.app.interactors.operation

import com.braririx.app.api.Api
import com.braririx.app.model.AuthenticationHealthStatus

interface CheckAuthenticationHealthStatusOperation {

    fun execute(api: Api): AuthenticationHealthStatus
}
