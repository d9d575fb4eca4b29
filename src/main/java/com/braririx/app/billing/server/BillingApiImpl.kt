/*
 * Talks to the server for billing: it confirms purchase receipts and builds the product catalogue.
 * confirm runs on the IO dispatcher, logs the result, passes it to entitiesUpdater, and then turns
 * codes 0 and 3 into a ConfirmResult; any other code throws. getProducts starts two requests at
 * once, one for product lists and one for the display texts of the purchases group. It awaits both
 * and merges them into one ServerProductsPack. Each loader throws OtherJsMethodResultException
 * when its call is not ok, and that exception comes out of the matching await in getProducts.
 */
package com.braririx.app.billing.server

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.billing.server.model.ServerCrystalsProductItem
import com.braririx.app.billing.server.model.ServerCrystalsProducts
import com.braririx.app.billing.server.model.ServerPremiumProductItem
import com.braririx.app.billing.server.model.ServerPremiumProducts
import com.braririx.app.billing.server.model.ServerProductsPack
import com.braririx.app.billing.server.model.ServerSlotsProductItem
import com.braririx.app.billing.server.model.ServerSlotsProducts
import com.braririx.app.di.account.AccountScope
import com.braririx.app.throwables.OtherJsMethodResultException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import utils.json.toList
import javax.inject.Inject

@AccountScope
class BillingApiImpl @Inject constructor(
    private val api: Api,
    private val entitiesUpdater: EntitiesUpdater
) : BillingApi{

    companion object {
        private const val TAG = "BillingApiImpl"
    }

    override suspend fun confirm(receiptJSON: String): BillingApi.ConfirmResult {
        return withContext(Dispatchers.IO) {
            val result = api.confirmPurchase(receiptJSON)
            if (result.isOk) {
                //noinspection HardCodedStringLiteral
                Scout.i(TAG, "Результат подтверждения покупки: $result")
            } else {
                //noinspection HardCodedStringLiteral
                Scout.e(TAG, "Результат подтверждения покупки: $result")
            }
            // This runs before the result code is checked, so entities are updated from every
            // response, including one that then ends in OtherJsMethodResultException.
            entitiesUpdater.from(result)
            // 0 = confirmed, 3 = already confirmed
            when(result.resultCode) {
                0,
                3 -> BillingApi.ConfirmResult(
                    status = when(result.resultCode) {
                        0 -> BillingApi.Status.CONFIRMED
                        3 -> BillingApi.Status.ALREADY_CONFIRMED
                        else -> throw IllegalStateException()
                    },
                    json = result.data,
                    userMessage = result.userMessage,
                    userMessageType = result.userMessageType
                )
                else -> throw OtherJsMethodResultException(result)
            }
        }
    }

    override suspend fun getProducts(): ServerProductsPack {
        // Both deferreds are created before either is awaited, so the products and titles requests
        // run concurrently. Awaiting products first does not delay the titles request.
        val deferredRawProductsPack = this.loadProducts()
        val deferredRawTitles = this.loadTitles()
        val rawProductsPack = deferredRawProductsPack.await()
        //noinspection HardCodedStringLiteral
        Scout.i(TAG, "loaded products: $rawProductsPack")
        val rawTitles = deferredRawTitles.await()
        //noinspection HardCodedStringLiteral
        Scout.i(TAG, "loaded titles: $rawTitles")
        return ServerProductsPack(
            crystalsProducts = ServerCrystalsProducts(
                items = rawProductsPack.crystalsProducts
            ),
            premiumProducts = ServerPremiumProducts(
                title = rawTitles.premiumTitle,
                description = rawTitles.premiumDescription,
                items = rawProductsPack.premiumProducts
            ),
            slotsProducts = ServerSlotsProducts(
                title = rawTitles.slotsTitle,
                description = rawTitles.slotsDescription,
                items = rawProductsPack.slotsProducts
            )
        )
    }

    /**
     * Reads three arrays from the response, and the server items in each are built through that
     * item type's of factory. List order follows the JSON array order.
     */
    private fun loadProducts(): Deferred<RawProductsPack> {
        return GlobalScope.async(Dispatchers.IO) {
            val result = api.getProducts()
            if(result.isOk) {
                val data = result.data
                val crystalsProductsJSONArr = data.getJSONArray("crystalsProducts")
                val premiumProductsJSONArr = data.getJSONArray("premiumProducts")
                val slotsProductsJSONArr = data.getJSONArray("slotsProducts")
                val crystalsProducts = crystalsProductsJSONArr.toList(ServerCrystalsProductItem.Companion::of)
                val premiumProducts = premiumProductsJSONArr.toList(ServerPremiumProductItem.Companion::of)
                val slotsProducts = slotsProductsJSONArr.toList(ServerSlotsProductItem.Companion::of)
                RawProductsPack(
                    crystalsProducts = crystalsProducts,
                    premiumProducts = premiumProducts,
                    slotsProducts = slotsProducts
                )
            } else throw OtherJsMethodResultException(result)
        }
    }

    private fun loadTitles(): Deferred<RawTitles> {
        return GlobalScope.async(Dispatchers.IO) {
            // Fetches the client properties of the purchases group. Only four names from it are
            // used below.
            val result = api.loadClientAppProperties("purchases")
            if(result.isOk) {
                val data = result.data
                val propertiesJSONArray = data.getJSONArray("properties")
                // Flattens the name/value pairs into a map. If a name appears twice, the later
                // entry overwrites the earlier one.
                val namesToValues = HashMap<String, String>().apply {
                    for(index in 0 until propertiesJSONArray.length()) {
                        set(
                            propertiesJSONArray.getJSONObject(index).getString("name"),
                            propertiesJSONArray.getJSONObject(index).getString("value")
                        )
                    }
                }
                // Any missing property falls back to its own key as the text. For example, with no
                // purchases.slots.title entry, the slots title shown is "purchases.slots.title".
                RawTitles(
                    premiumTitle = namesToValues["purchases.premium.title"] ?: "purchases.premium.title",
                    premiumDescription = namesToValues["purchases.premium.description"] ?: "purchases.premium.description",
                    slotsTitle = namesToValues["purchases.slots.title"] ?: "purchases.slots.title",
                    slotsDescription = namesToValues["purchases.slots.description"] ?: "purchases.slots.description"
                )
            } else throw OtherJsMethodResultException(result)
        }
    }

    /**
     * Holds the loadTitles output until getProducts splits it between the premium and slots
     * sections.
     */
    private data class RawTitles(val premiumTitle: String, val premiumDescription: String, val slotsTitle: String, val slotsDescription: String)
    /**
     * Holds the parsed item lists from loadProducts; getProducts copies them unchanged into the
     * matching sections.
     */
    private data class RawProductsPack(
        val crystalsProducts: List<ServerCrystalsProductItem>,
        val premiumProducts: List<ServerPremiumProductItem>,
        val slotsProducts: List<ServerSlotsProductItem>
    )
}
