/*
 * Passes one response to each wrapped interceptor in turn, so several response handlers can act as
 * a single ApiResponseInterceptor.
 */
package com.braririx.app.api.interceptors

import com.torbelia.scout.Scout
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

class AggregatedApiResponseInterceptor(
        private vararg val interceptors: ApiResponseInterceptor
): ApiResponseInterceptor {
    companion object {
        private const val TAG = "BaseResponseInterceptor"
    }

    override fun on(result: JsMethodResult) {
        interceptors.forEach { wrapper: ApiResponseInterceptor ->
            try {
                wrapper.on(result)
            } catch (error: Throwable) {
                Scout.e(TAG, wrapper::class.java.name, error)
            }
        }
    }
}
