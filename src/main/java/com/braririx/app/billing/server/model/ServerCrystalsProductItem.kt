/*
 * Holds one crystals offer and builds it from a server JSON object through of(), which reads each
 * field by key and fails as a whole on any bad value.
 */
package com.braririx.app.billing.server.model

import android.util.Log
import org.json.JSONObject

data class ServerCrystalsProductItem(
        val id: Long,
        val amount: Int,
        val rank: Int,
        val discount: Int,
        val hot: Boolean,
        val skuId: SkuId,
        val description: String,
        val title: String
) {
    companion object {
        @JvmStatic
        fun of(json: JSONObject) = try {
            // skuId comes from the "productId" key, and each getter throws if its key is missing
            // or mistyped.
            ServerCrystalsProductItem(
                    id = json.getLong("id"),
                    rank = json.getInt("rank"),
                    amount = json.getInt("amount"),
                    title = json.getString("title"),
                    description = json.getString("description"),
                    discount = json.getInt("discount"),
                    hot = json.getBoolean("hot"),
                    skuId = json.getString("productId")
            )
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            // Rethrowing after the log means callers still see the failure and never get a partial
            // item.
            throw t
        }
    }
}
