/*
 * Pairs a consume-purchase response code with the purchase token it concerns.
 */
package com.braririx.app.billing

data class ConsumePurchaseResult(
        val responseCode: Int,
        val purchaseToken: String
)
