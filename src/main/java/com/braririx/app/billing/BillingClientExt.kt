/*
 * Coroutine wrappers over callback-style BillingClient calls: each suspends in
 * suspendCancellableCoroutine and resumes from the listener. consumeSuspended resumes with a
 * ConsumePurchaseResult whatever the response code, leaving callers to check it.
 * getSkuDetailsSuspended returns a result only on OK and throws
 * UnsupportedBillingResponseException for any other code.
 */
package com.braririx.app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.braririx.app.billing.exceptions.UnsupportedBillingResponseException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun BillingClient.consumeSuspended(
    purchaseToken: String
): ConsumePurchaseResult =
    suspendCancellableCoroutine { continuation ->
        if (!continuation.isCancelled) {
            // consumeAsync starts only if the coroutine is not already cancelled, and a reply
            // arriving after cancellation is dropped without resuming.
            consumeAsync(purchaseToken) { responseCode, token ->
                if (continuation.isCancelled) return@consumeAsync

                val result =
                    ConsumePurchaseResult(
                        responseCode = responseCode,
                        purchaseToken = token
                    )
                // A failed consume still resumes normally; the failure is only visible through
                // responseCode.
                continuation.resume(result)
            }
        }
    }


suspend fun BillingClient.getSkuDetailsSuspended(
    params: SkuDetailsParams
): GetSkuDetailsResult =
    suspendCancellableCoroutine { continuation ->
        querySkuDetailsAsync(params) { responseCode, skuDetailsList ->
            when (responseCode) {
                // Unlike consumeSuspended, this listener does not check for cancellation before
                // resuming.
                BillingClient.BillingResponse.OK -> {
                    if (skuDetailsList != null) {
                        val result =
                            GetSkuDetailsResult(
                                responseCode = responseCode,
                                skuDetailsList = skuDetailsList
                            )
                        continuation.resume(result)
                    } else {
                        // A null list with OK becomes an empty list, so a successful result never
                        // holds null.
                        val result =
                            GetSkuDetailsResult(
                                responseCode = responseCode,
                                skuDetailsList = emptyList()
                            )
                        continuation.resume(result)
                    }
                }
                else -> {
                    // For example, any code other than OK ends the call with this exception
                    // carrying that code instead of returning a result.
                    val throwable =
                        UnsupportedBillingResponseException(
                            responseCode
                        )
                    continuation.resumeWithException(throwable)
                }
            }
        }
    }
