/*
 * Holds one refunded views order built by of from a JSON object. of logs the raw JSON and rethrows
 * if any field is missing or malformed.
 */
package com.braririx.app.model.orders

import android.util.Log
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

data class RefundedViewsOrder(
        val id: Long,
        val cancellationFee: Int,
        val code: String,
        val userName: String,
        val creatorId: Long,
        val displayURL: String,
        val gotViews: Int,
        val orderedViews: Int,
        val returnedCrystals: Int,
        val addedAt: Long
) : Serializable {
    companion object {
        @Throws(JSONException::class)
        fun of(json: JSONObject): RefundedViewsOrder {
            try {
                // The arguments are positional and follow the constructor order, so addedAt is
                // read last. Reordering the properties means reordering these reads too.
                return RefundedViewsOrder(json.getLong("id"),
                        json.getInt("cancellationFee"),
                        json.getString("code"),
                        json.getString("userName"),
                        json.getLong("creatorId"),
                        json.getString("displayURL"),
                        json.getInt("gotViews"),
                        json.getInt("orderedViews"),
                        json.getInt("returnedCrystals"),
                        json.getLong("addedAt"))
            } catch (t: Throwable) {
                // The whole JSON object is written to the error log before the same throwable goes
                // on to the caller.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
