/*
 * Maps one server JSON object into an immutable product slot entry; any missing or mistyped field
 * is logged together with the whole object and then rethrown, so callers still receive the
 * original exception.
 */
package com.braririx.app.billing.server.model

import android.util.Log
import org.json.JSONObject

data class ServerSlotsProductItem (
        val id: Long,
        val rank: Int,
        val amount: Int,
        val hot: Boolean,
        val discount: Int,
        val skuId: String
) {

    companion object {

        fun of(json: JSONObject): ServerSlotsProductItem = json.run {
            try {
                // The skuId field is read from the "productId" key, not from a "skuId" key.
                ServerSlotsProductItem(
                        getLong("id"),
                        getInt("rank"),
                        getInt("amount"),
                        getBoolean("hot"),
                        getInt("discount"),
                        getString("productId")
                )
            } catch(throwable: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $this", throwable)
                throw throwable
            }
        }

    }

}
