/*
 * Holds order-size and transfer limits plus suspect-lifetime and proof-type settings read from a
 * server JSON object. of() maps dotted JSON keys onto the constructor fields, and both the class
 * and its nested enum are Serializable.
 */
package com.braririx.app.model.properties

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.concurrent.TimeUnit

data class ServerProperties(
        val transfer_min_amount: Int,
        val transfer_max_amount: Int,
        val likes_order_min_value: Int,
        val likes_order_max_value: Int,
        val views_order_min_value: Int,
        val views_order_max_value: Int,
        val followers_order_min_value: Int,
        val followers_order_max_value: Int,
        val story_order_min_value: Int,
        val story_order_max_value: Int,
        val story_order_min_stories: Int,
        val story_order_max_stories: Int,
        val suspect_life_time_seconds: Long,
        val manual_view_proof_type: ManualViewProofType
) : Serializable {
    /**
     * Chooses how a manual view is proven; parsing yields LIKE only for the exact string "like".
     */
    enum class ManualViewProofType : Serializable {
        BOOKMARK,
        LIKE
    }

    /**
     * Computed on each access, so 90 seconds gives 90000 milliseconds.
     */
    val suspect_life_time_millis: Long
        get() = TimeUnit.SECONDS.toMillis(this.suspect_life_time_seconds)

    companion object {

        // A missing key or a value that cannot be coerced makes getInt, getLong or getString
        // throw, so one bad field fails the whole parse. Only the proof type has a fallback.
        @Throws(JSONException::class)
        fun of(json: JSONObject): ServerProperties = try {
            // Arguments are positional and must keep the constructor's order; for example,
            // followers.min_size fills followers_order_min_value.
            ServerProperties(
                    json.getInt("transfer.min_amount"),
                    json.getInt("transfer.max_amount"),
                    json.getInt("like_orders.min_size"),
                    json.getInt("like_orders.max_size"),
                    json.getInt("view_orders.min_size"),
                    json.getInt("view_orders.max_size"),
                    json.getInt("followers.min_size"),
                    json.getInt("followers.max_size"),
                    json.getInt("story_orders.min_size"),
                    json.getInt("story_orders.max_size"),
                    json.getInt("story_orders.min_stories"),
                    json.getInt("story_orders.max_stories"),
                    json.getLong("suspect_life_time_seconds"),
                    // Unknown proof types fall back to BOOKMARK
                    when(json.getString("manual_view_proof_type")) {
                        "like" -> ManualViewProofType.LIKE
                        else -> ManualViewProofType.BOOKMARK
                    }
            )
        } catch (throwable: Throwable) {
            // The whole JSON is logged before the same throwable is rethrown to the caller.
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", throwable)
            throw throwable
        }
    }
}
