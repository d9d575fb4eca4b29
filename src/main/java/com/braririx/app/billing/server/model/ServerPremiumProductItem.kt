/*
 * Describes one premium offer and parses it from server JSON via of(). On any parse error, of()
 * logs the offending JSON and rethrows, so one bad entry aborts the parse.
 */
package com.braririx.app.billing.server.model

import android.util.Log
import org.json.JSONObject

data class ServerPremiumProductItem(
        val id: Long,
        val rank: Int,
        val duration: Long,
        val hot: Boolean,
        val discount: Int,
        val skuId: SkuId
) {
    companion object {
        fun of(json: JSONObject) = try {
            // duration is read as a Long, and skuId from the "productId" key.
            ServerPremiumProductItem(
                    id = json.getLong("id"),
                    rank = json.getInt("rank"),
                    discount = json.getInt("discount"),
                    duration = json.getLong("duration"),
                    hot = json.getBoolean("hot"),
                    skuId = json.getString("productId")
            )
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            throw t
        }
    }
}
