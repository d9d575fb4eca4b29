/*
 * Holds one refunded likes order built by of from a JSON object. of reads each property by key,
 * and on any failure it logs and rethrows, so no half-built instance reaches the caller.
 */
package com.braririx.app.model.orders

import android.util.Log
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

data class RefundedLikesOrder(val id: Long,
                              val added: Long,
                              val cancellationFee: Int,
                              val code: String,
                              val creatorId: Long,
                              val displayURL: String,
                              val exchangeRate: Int,
                              val gotLikes: Int,
                              val needLikes: Int,
                              val refundCrystals: Int,
                              val userName: String) : Serializable {
    companion object {
        /**
         * The annotation declares JSONException for Java callers, but the catch below lets any
         * Throwable through unchanged, not only JSONException.
         */
        @Throws(JSONException::class)
        fun of(json: JSONObject): RefundedLikesOrder {
            try {
                // The id property is filled from the "orderId" key, while the follow and views
                // orders use "id". The other keys match the property names.
                return RefundedLikesOrder(json.getLong("orderId"),
                        json.getLong("added"),
                        json.getInt("cancellationFee"),
                        json.getString("code"),
                        json.getLong("creatorId"),
                        json.getString("displayURL"),
                        json.getInt("exchangeRate"),
                        json.getInt("gotLikes"),
                        json.getInt("needLikes"),
                        json.getInt("refundCrystals"),
                        json.getString("userName"))
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
