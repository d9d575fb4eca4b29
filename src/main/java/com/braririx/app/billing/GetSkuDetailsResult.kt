/*
 * Pairs a billing response code with a list of Play Billing SkuDetails.
 */
package com.braririx.app.billing

import com.android.billingclient.api.SkuDetails

data class GetSkuDetailsResult(
        val responseCode: Int,
        val skuDetailsList: List<SkuDetails>
)
