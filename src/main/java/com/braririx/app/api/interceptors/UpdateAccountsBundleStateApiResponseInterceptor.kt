/*
 * Saves the account bundle state carried by a successful response into the bundle state
 * repository.
 */
package com.braririx.app.api.interceptors

import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.repositories.AppAccountsBundleStateRepository
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

import javax.inject.Inject

import org.json.JSONException

class UpdateAccountsBundleStateApiResponseInterceptor @Inject constructor(
        private val appAccountsBundleStateRepository: AppAccountsBundleStateRepository
) : ApiResponseInterceptor {
    @Throws(JSONException::class)
    override fun on(result: JsMethodResult) {
        if(result.isOk()) {
            val data = result.getData()
            // Failed results and responses without a bundleState key leave the repository
            // unchanged.
            if (data.has("bundleState")) {
                // If bundleState is not a JSON object, getJSONObject throws JSONException before
                // anything is pushed.
                appAccountsBundleStateRepository.pushBlocking(
                        AccountsBundleState.of(
                                data.getJSONObject("bundleState")
                        )
                )
            }
        }
    }
}
