/*
 * Holds a store catalogue of crystals, premium and slots products, plus premium and slots feature
 * lists, and derives updated copies as purchase state changes. No method mutates the pack; each
 * returns a ProductsPack, so callers must keep the returned value. updatePurchases resyncs all
 * three product lists against a full purchase list, updatePurchase attaches one purchase by SKU,
 * and removePurchase clears a purchase matched by server product id. STUB is a pack with every
 * list empty.
 */
package com.braririx.app.billing.model

import com.android.billingclient.api.Purchase
import com.braririx.AppLogs
import com.braririx.app.billing.server.model.ServerCrystalsProductItem
import com.braririx.app.billing.server.model.ServerPremiumProductItem
import com.braririx.app.billing.server.model.ServerSlotsProductItem

data class ProductsPack(
        val crystalsProducts: List<Product<ServerCrystalsProductItem>>,
        val premiumProducts: List<Product<ServerPremiumProductItem>>,
        val premiumFeatures: List<ProductFeature>,
        val slotsProducts: List<Product<ServerSlotsProductItem>>,
        val slotsFeatures: List<ProductFeature>
) {

    /**
     * Sets each product's playMarketPurchase to the first purchase whose sku equals the product's
     * sku id, or null if none matches, so a null purchases list clears every purchase. Feature
     * lists pass through untouched.
     */
    fun updatePurchases(purchases: List<Purchase>?): ProductsPack {
        return ProductsPack(
                crystalsProducts = crystalsProducts.map { product ->
                    val newPlayMarketPurchase = purchases?.firstOrNull {
                        it.sku == product.sku.id
                    }
                    // Products whose purchase is unchanged by Purchase equality keep their
                    // existing instance; only a changed value makes a copy.
                    if (newPlayMarketPurchase != product.playMarketPurchase)
                        product.copy(playMarketPurchase = newPlayMarketPurchase)
                    else
                        product
                },
                premiumProducts = premiumProducts.map { product ->
                    val newPlayMarketPurchase = purchases?.firstOrNull {
                        it.sku == product.sku.id
                    }
                    if (newPlayMarketPurchase != product.playMarketPurchase)
                        product.copy(playMarketPurchase = newPlayMarketPurchase)
                    else
                        product
                },
                premiumFeatures = premiumFeatures,
                slotsProducts = slotsProducts.map { product ->
                    val newPlayMarketPurchase = purchases?.firstOrNull {
                        it.sku == product.sku.id
                    }
                    if (newPlayMarketPurchase != product.playMarketPurchase)
                        product.copy(playMarketPurchase = newPlayMarketPurchase)
                    else
                        product
                },
                slotsFeatures = slotsFeatures
        )
    }

    /**
     * Searches crystals, then premium, then slots, and sets the purchase only on the first
     * matching product of the first list that has the SKU. A SKU present in both crystals and
     * slots updates only the crystals product.
     */
    fun updatePurchase(purchase: Purchase): ProductsPack {
        val sku = purchase.sku

        val crystalsProductIn = crystalsProducts.indexOfFirst { p -> p.sku.id == sku}
        if (crystalsProductIn >= 0) {
            val products = crystalsProducts.toMutableList()
            products[crystalsProductIn] = products[crystalsProductIn].copy(playMarketPurchase = purchase)
            return copy(crystalsProducts = products)
        }

        val premiumProductIn = premiumProducts.indexOfFirst { p -> p.sku.id == sku}
        if (premiumProductIn >= 0) {
            val products = premiumProducts.toMutableList()
            products[premiumProductIn] = products[premiumProductIn].copy(playMarketPurchase = purchase)
            return copy(premiumProducts = products)
        }

        val slotsProductIn = slotsProducts.indexOfFirst { p -> p.sku.id == sku}
        if (slotsProductIn >= 0) {
            val products = slotsProducts.toMutableList()
            products[slotsProductIn] = products[slotsProductIn].copy(playMarketPurchase = purchase)
            return copy(slotsProducts = products)
        }

        // No list holds the SKU, so the error is logged and this same instance is returned; on
        // STUB this always happens.
        AppLogs.e(TAG, "Не удалось обновить purchase: $purchase")
        return this
    }

    /**
     * Picks the list by the runtime type of serverProduct and clears playMarketPurchase on the
     * first entry with the same server id, matching by id, not sku. Any other serverProduct type
     * throws NotImplementedError.
     */
    fun removePurchase(product: Product<*>): ProductsPack {
        val serverProduct = product.serverProduct
        when (serverProduct) {
            is ServerPremiumProductItem -> {
                val products = premiumProducts.toMutableList()
                products.indexOfFirst { it.serverProduct.id == serverProduct.id }.let {
                    // If the id is not found, a copy with an unchanged list is still returned.
                    if (it >= 0)
                        products[it] = products[it].copy(playMarketPurchase = null)
                }
                return copy(premiumProducts = products)
            }
            is ServerCrystalsProductItem -> {
                val products = crystalsProducts.toMutableList()
                products.indexOfFirst { it.serverProduct.id == serverProduct.id }.let {
                    if (it >= 0)
                        products[it] = products[it].copy(playMarketPurchase = null)
                }
                return copy(crystalsProducts = products)

            }
            is ServerSlotsProductItem -> {
                val products = slotsProducts.toMutableList()
                products.indexOfFirst { it.serverProduct.id == serverProduct.id }.let {
                    if (it >= 0)
                        products[it] = products[it].copy(playMarketPurchase = null)
                }
                return copy(slotsProducts = products)
            }
            else -> throw NotImplementedError(product.toString())
        }
    }

    companion object {
        @JvmField
        val STUB = ProductsPack(
                crystalsProducts = emptyList(),
                premiumProducts = emptyList(),
                premiumFeatures = emptyList(),
                slotsProducts = emptyList(),
                slotsFeatures = emptyList()
        )

        const val TAG = "ProductsPack"
    }
}
