/*
 * Saves user points from a successful response into the points repository.
 */
package com.braririx.app.api.interceptors

import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.UserPointsRepository
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

import javax.inject.Inject

class UpdateUserPointsApiResponseInterceptor @Inject constructor(
        private val userPointsRepository: UserPointsRepository
) : ApiResponseInterceptor {
    override fun on(result: JsMethodResult) {
        if(result.isOk()) {
            val responseData = result.getData()
            // The userPoints key only decides whether to update; UserPoints.ofRaw gets the whole
            // response data object, not just the userPoints value.
            if (responseData.has("userPoints")) {
                userPointsRepository.pushBlocking(UserPoints.ofRaw(
                    responseData
                ))
            }
        }
    }
}
