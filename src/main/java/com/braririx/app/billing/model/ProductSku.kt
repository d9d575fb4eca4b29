/*
 * Copies price data from a Play Billing SkuDetails. priceAmountMicro is in millionths of the
 * currency unit, so a price of 1.99 is 1990000.
 */
package com.braririx.app.billing.model

import com.android.billingclient.api.SkuDetails

data class ProductSku(
        val id: String,
        val price: String,
        val priceCurrencyCode: String,
        val priceAmountMicro: Long
) {

    companion object {
        fun of(details: SkuDetails): ProductSku {
            return ProductSku(
                    details.sku,
                    details.price,
                    details.priceCurrencyCode,
                    details.priceAmountMicros
            )
        }
    }

}
