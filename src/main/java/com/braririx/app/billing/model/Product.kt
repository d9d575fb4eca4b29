/*
 * Pairs a store SKU with a caller-chosen server product type and a Play purchase, which may be
 * null.
 */
package com.braririx.app.billing.model

import com.android.billingclient.api.Purchase

data class Product<ServerProduct : Any>(
        val sku: ProductSku,
        val serverProduct: ServerProduct,
        val playMarketPurchase: Purchase?
)
