/*
 * Holds one refunded follow order read from a JSON object. of maps each property from the key of
 * the same name. On any failure it logs the raw JSON and rethrows, so callers get either a
 * complete instance or the original exception.
 */
package com.braririx.app.model.orders

import android.util.Log
import java.io.Serializable
import org.json.JSONObject

data class RefundedFollowOrder(val id: Long,
                               val addedAt: Long,
                               val avatarURL: String,
                               val cancellationFee: Int,
                               val exchangeRate: Int,
                               val got: Int,
                               val need: Int,
                               val returnedCrystals: Int,
                               val userName: String) : Serializable {
    companion object {
        fun of(json: JSONObject): RefundedFollowOrder {
            // Every getter throws if its key is absent or its value cannot be converted, so one
            // bad field fails the whole object.
            return try {
                RefundedFollowOrder(json.getLong("id"),
                        json.getLong("addedAt"),
                        json.getString("avatarURL"),
                        json.getInt("cancellationFee"),
                        json.getInt("exchangeRate"),
                        json.getInt("got"),
                        json.getInt("need"),
                        json.getInt("returnedCrystals"),
                        json.getString("userName"))
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
