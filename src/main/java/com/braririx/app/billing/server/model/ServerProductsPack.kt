package com.braririx.app.billing.server.model

data class ServerProductsPack(
        val premiumProducts: ServerPremiumProducts,
        val crystalsProducts: ServerCrystalsProducts,
        val slotsProducts: ServerSlotsProducts
) {
    // SKU ids of all products: crystals, then premium, then slots
    val skuIds by lazy {
        // Built once on first access. Duplicate SKU ids across groups are kept.
        crystalsProducts.items.map { it.skuId } +
                premiumProducts.items.map { it.skuId } +
                slotsProducts.items.map { it.skuId }
    }
}
